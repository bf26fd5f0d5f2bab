/*
 * Drives the app from a text script so a person can watch the login flow without a device. main
 * stores the script path in a system property and runs the nested Run class through JUnit, which
 * lets Robolectric provide the Android environment. It then exits with 0 or 1. Run.play starts
 * LoginServer, launches the game's activity through Host, and hands each non-blank, non-"#" line
 * to step. After every step it prints Host.describe. A step that throws a RuntimeException is
 * printed and the script goes on, so one bad line does not end the run.
 */
package example;

import com.ef.twitter.EfTwitterProxy;
import com.talnora.dmm.EfunDmmProxy;
import com.talnora.google.GoogleSignIn;
import com.talnora.os.jp.callback.EfunBindCallback;
import com.talnora.os.jp.entrance.login.EfunLoginPlatform;

import loginserver.LoginServer;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * The start: runs a script, one step a line, as the game and the user would, against the login
 * server stand-in, and prints every setRet result and what is shown after each step.
 *
 * <pre>
 * {"cmd":1}                  a request handed to PfHandlerImp.doSdkReq
 * tap NAME                   a tap on the view with that id name, text or description
 * type NAME TEXT             text typed into a field
 * back                       the back key
 * bind                       EfunLoginPlatform.socialAccountBind (no command reaches it)
 * cs [ROLE NAME]             EfunLoginPlatform.openCsFragment with a sample role, named "role"
 *                            or as given
 * identity google|twitter|dmm ID   who the sign-in stand-in signs in ("-" for nobody)
 * shot FILE.png              a screenshot of the screen
 * qualifiers Q               Robolectric's device qualifiers for the screens opened next ("+land")
 * # ...                      a comment
 * </pre>
 */
public class Example {
    public static void main(String[] args) throws Exception {
        // The property is the only way to reach Run, because JUnitCore creates Run itself and no
        // constructor argument can carry the path. With no argument the script is
        // "example/login.txt".
        System.setProperty("example.script", args.length > 0 ? args[0] : "example/login.txt");
        Result result = new JUnitCore().run(Run.class);
        for (Failure failure : result.getFailures()) {
            System.out.println("failed: " + failure.getMessage());
            failure.getException().printStackTrace(System.out);
        }
        // The exit status tells a calling shell whether any failure was reported.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /**
     * The Robolectric runner supplies the Android framework classes on the JVM. NATIVE graphics
     * mode draws real pixels, so "shot" writes an actual picture.
     */
    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Run {
        @Test
        public void play() throws Exception {
            // The server must be up before launch, because launching inits the SDK and Host.launch
            // waits for init's requests to answer.
            LoginServer.start();
            Host host = new Host();
            host.launch();
            System.out.println("> start\n" + host.describe());
            for (String line : Files.readAllLines(Paths.get(System.getProperty("example.script")), StandardCharsets.UTF_8)) {
                line = line.trim();
                if (line.isEmpty() || line.startsWith("#")) continue;
                System.out.println("> " + line);
                try {
                    step(host, line);
                } catch (RuntimeException e) {
                    System.out.println("step failed: " + e);
                }
                System.out.println(host.describe());
            }
        }

        private static void step(Host host, String line) throws Exception {
            // The limit of 3 keeps spaces inside TEXT. For example, "type name a b" splits into
            // ["type", "name", "a b"].
            String[] words = line.split(" ", 3);
            switch (words[0]) {
                case "tap":
                    // substring(4) takes everything after "tap ", so "tap Log in" looks for "Log
                    // in". The three-word split would have cut that name.
                    host.tap(line.substring(4));
                    break;
                case "type":
                    host.type(words[1], words.length > 2 ? words[2] : "");
                    break;
                case "back":
                    host.back();
                    break;
                case "bind":
                    EfunLoginPlatform.socialAccountBind(host.top(), new EfunBindCallback() {
                        @Override
                        public void onSuccess(String platform, String id) {
                            System.out.println("bind callback: onSuccess " + platform + " " + id);
                        }

                        @Override
                        public void onFailed() {
                            System.out.println("bind callback: onFailed");
                        }
                    });
                    // The bind may start pages or requests, so the host settles before the next
                    // step reads the screen.
                    host.settle();
                    break;
                case "cs":
                    // With a name, substring(3) keeps everything after "cs ", so "cs Hero One"
                    // names the role "Hero One". A bare "cs" uses "role".
                    host.openCustomService(words.length > 1 ? line.substring(3) : "role");
                    break;
                case "identity":
                    // A missing id or "-" becomes null, meaning nobody signs in. A missing
                    // platform word throws ArrayIndexOutOfBoundsException, which play prints as a
                    // failed step.
                    String id = words.length > 2 && !"-".equals(words[2]) ? words[2] : null;
                    if ("google".equals(words[1])) GoogleSignIn.setIdentity(id);
                    else if ("twitter".equals(words[1])) EfTwitterProxy.setIdentity(id);
                    else if ("dmm".equals(words[1])) EfunDmmProxy.setIdentity(id);
                    else throw new IllegalArgumentException("no sign-in stand-in " + words[1]);
                    break;
                case "qualifiers":
                    // This only affects activities created from now on; the ones already on the
                    // stack keep their configuration.
                    RuntimeEnvironment.setQualifiers(words[1]);
                    break;
                case "shot":
                    host.screenshot(words[1]);
                    System.out.println("screenshot: " + words[1]);
                    break;
                default:
                    // Requests have no keyword, so they are recognized by their leading brace. Any
                    // other unknown line throws and is printed as a failed step.
                    if (line.startsWith("{")) {
                        host.request(line);
                    } else {
                        throw new IllegalArgumentException("unknown step " + line);
                    }
            }
        }
    }
}
