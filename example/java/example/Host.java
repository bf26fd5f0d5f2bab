/*
 * Keeps a stack of ActivityControllers in start order, with AppActivity at the bottom and the
 * shown activity on top. Every action (request, tap, type, back, cs, launch) ends in settle.
 * settle pumps the main looper and reconciles the stack with the activities the app started or
 * finished, until five quiet rounds pass or 20 seconds run out. Results from AsynSdkReq collect in
 * results. describe prints only what arrived since the last call, using resultsPrinted and
 * toastsSeen. View lookups search the showing dialog first, else the top activity.
 */
package example;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.talnora.core.task.EfunCommandExecute;
import com.talnora.os.jp.entrance.login.EfunLoginPlatform;

import org.cocos2dx.lua.AppActivity;
import org.cocos2dx.lua.AsynSdkReq;
import org.cocos2dx.lua.PfHandlerImp;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/**
 * Plays the system's and the game's part under Robolectric: starts AppActivity, starts each
 * activity the app asks for, runs the main looper until the background requests have answered,
 * and reads what is shown. The example and the tests drive the app through it.
 */
public class Host {
    /** Every setRet result, "cmd data", in order. */
    public final List<String> results = new ArrayList<>();
    /** Intents the app started that no activity of the app answers (browser, chooser, picker). */
    public final List<Intent> otherIntents = new ArrayList<>();
    /**
     * Index 0 is AppActivity and the last entry is the top. Entries below the top have been
     * paused.
     */
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /**
     * Starts at the count when this Host was made, so toasts shown before then are never reported.
     */
    private int toastsSeen;
    /**
     * Index of the first result that newResults has not yet printed.
     */
    private int resultsPrinted;

    public Host() {
        // Animations off, as a device's developer setting does: the start page's endless
        // animation would keep the main looper busy for ever.
        setDurationScale(0f);
        // External storage mounted, as on a device (Robolectric starts with it removed).
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Registered in the constructor, before launch, so the results of init's requests are
        // caught too.
        AsynSdkReq.setResultListener((cmd, data) -> results.add(cmd + " " + data));
        toastsSeen = ShadowToast.shownToastCount();
    }

    /** The animator duration scale, as the device's developer setting sets it (0 is off). */
    public static void setDurationScale(float scale) {
        try {
            // Looked up by reflection and invoked as a static method with a null receiver. Any
            // lookup or call failure surfaces as IllegalStateException.
            ValueAnimator.class.getMethod("setDurationScale", float.class).invoke(null, scale);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Launches the game's activity, which inits the SDK, and waits for init's requests. */
    public AppActivity launch() {
        // setup takes the activity through create, start and resume, so it is shown before settle
        // runs.
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
        stack.add(controller);
        settle();
        return controller.get();
    }

    public PfHandlerImp sdk() {
        // Always reads the bottom entry, whatever is on top; it throws IndexOutOfBoundsException
        // if launch has not run.
        return ((AppActivity) stack.get(0).get()).getSdkHandler();
    }

    public void request(String json) throws Exception {
        // settle runs after the hand-off, so results and screens are current when request returns.
        sdk().doSdkReq(new JSONObject(json));
        settle();
    }

    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /** Runs the main looper, starts requested activities and drops finished ones until all is quiet. */
    public void settle() {
        // The 20 second cap stops a looper that never quiets from hanging the run. Quiet must hold
        // for 5 rounds in a row, about 100 ms with the sleeps, because background tasks can post
        // work back later.
        long end = System.currentTimeMillis() + 20000;
        int quiet = 0;
        while (System.currentTimeMillis() < end && quiet < 5) {
            shadowOf(Looper.getMainLooper()).idle();
            // The non-short-circuit | runs both calls every round. With ||, a round that started
            // an activity would skip dropping finished ones.
            boolean changed = startRequested() | dropFinished();
            // A round counts as quiet only with no stack change, no running command and an idle
            // main looper. Any activity resets the count to 0.
            if (!changed && EfunCommandExecute.isIdle() && shadowOf(Looper.getMainLooper()).isIdle()) {
                quiet++;
            } else {
                quiet = 0;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt ends the wait at once, quiet or not.
                return;
            }
        }
    }

    private boolean startRequested() {
        boolean changed = false;
        Intent intent;
        // Each started intent is taken off the queue, so none is handled twice.
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            Class<? extends Activity> cls = appActivity(intent.getComponent());
            // Intents without an app Activity class are kept for describe to print.
            if (cls == null) {
                otherIntents.add(intent);
                continue;
            }
            // The old top is paused before the new activity is set up, in the same order as on a
            // device.
            if (top() != null) stack.get(stack.size() - 1).pause();
            // The intent is passed so the new activity can read its extras, such as
            // PageContainer's "url".
            stack.add(Robolectric.buildActivity(cls, intent).setup());
            changed = true;
        }
        return changed;
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> appActivity(ComponentName component) {
        // Implicit intents have no component and so belong to no app activity.
        if (component == null) return null;
        try {
            Class<?> cls = Class.forName(component.getClassName());
            // A class that is missing or is not an Activity yields null, and its intent goes to
            // otherIntents.
            return Activity.class.isAssignableFrom(cls) ? (Class<? extends Activity>) cls : null;
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    private boolean dropFinished() {
        boolean changed = false;
        // The walk goes from the top down, so removing index i never shifts an entry still to be
        // visited.
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> controller = stack.get(i);
            if (controller.get().isFinishing()) {
                controller.pause().stop().destroy();
                stack.remove(i);
                changed = true;
                // i equal to the new size means the removed entry was the top, so the one below is
                // resumed. For example, in [AppActivity, PageContainer] a finishing PageContainer
                // at i=1 leaves size 1, and AppActivity resumes. A finished middle entry resumes
                // nothing.
                if (i == stack.size() && i > 0) stack.get(i - 1).resume();
            }
        }
        return changed;
    }

    /** The dialog on top, if one is showing. */
    public Dialog dialog() {
        // Only the latest dialog is checked, so an older dialog still showing under a dismissed
        // newer one is not seen.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    private View root() {
        Dialog dialog = dialog();
        if (dialog != null && dialog.getWindow() != null) return dialog.getWindow().getDecorView();
        return top().getWindow().getDecorView();
    }

    /** Finds a shown view by its id name, its text or its content description. */
    public View find(String name) {
        // Yields 0 when the app's package has no id resource of that name, and the id search is
        // then skipped.
        int id = RuntimeEnvironment.getApplication().getResources()
                .getIdentifier(name, "id", RuntimeEnvironment.getApplication().getPackageName());
        // There are four passes in priority order: id, exact text, exact content description, then
        // text containing the name. For example, "Log" reaches a "Login" button only in the last
        // pass, and only if nothing matched exactly.
        View found = id != 0 ? find(root(), v -> v.getId() == id) : null;
        if (found == null) found = find(root(), v -> v instanceof TextView && name.contentEquals(((TextView) v).getText()));
        if (found == null) found = find(root(), v -> v.getContentDescription() != null && name.contentEquals(v.getContentDescription()));
        if (found == null) found = find(root(), v -> v instanceof TextView && ((TextView) v).getText().toString().contains(name));
        return found;
    }

    private interface Match {
        boolean test(View v);
    }

    private static View find(View view, Match match) {
        // This is a depth-first search in tree order. isShown is false under any hidden ancestor,
        // so nothing inside a hidden view matches.
        if (view.isShown() && match.test(view)) return view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), match);
                if (found != null) return found;
            }
        }
        return null;
    }

    public void tap(String name) {
        View view = find(name);
        if (view == null) throw new IllegalArgumentException("nothing shown as " + name);
        // Old views put the click on a parent; walk up to the first clickable one.
        View target = view;
        // The walk stops at the root, whose parent is not a View.
        while (!target.hasOnClickListeners() && target.getParent() instanceof View) {
            target = (View) target.getParent();
        }
        // If no view up the chain has a listener, the found view itself is clicked, so its own
        // click handling still runs.
        target = target.hasOnClickListeners() ? target : view;
        // A real touch does nothing on a view that is not clickable or not enabled.
        if (!target.isClickable() || !target.isEnabled()) throw new IllegalStateException(name + " is not clickable");
        target.performClick();
        settle();
    }

    public void type(String name, String text) {
        View view = find(name);
        // A failed lookup returns null, which also fails this check.
        if (!(view instanceof EditText)) throw new IllegalArgumentException("no field " + name);
        ((EditText) view).setText(text);
        settle();
    }

    /** The game opens the customer-service page for its sample role (server 1, role 100), so named. */
    public void openCustomService(String roleName) {
        // The server and role values are fixed; only the role name varies between calls.
        Map<String, String> role = new HashMap<>();
        role.put("serverCode", "1");
        role.put("serverName", "server1");
        role.put("roleId", "100");
        role.put("roleName", roleName);
        EfunLoginPlatform.openCsFragment(top(), role);
        settle();
    }

    /** The back key: a showing dialog takes it first, as on a device. */
    public void back() {
        Dialog dialog = dialog();
        // dialog.onBackPressed gives the dialog the key, which by default cancels it if it is
        // cancelable.
        if (dialog != null) dialog.onBackPressed();
        else top().onBackPressed();
        settle();
    }

    /** Class and tag of the page on top of the activity's fragment stack, or "". */
    public String page() {
        Activity activity = top();
        if (!(activity instanceof FragmentActivity)) return "";
        List<Fragment> fragments = ((FragmentActivity) activity).getSupportFragmentManager().getFragments();
        // Fragments are searched from the newest added, and the first visible one wins. Null
        // entries are skipped.
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment f = fragments.get(i);
            if (f != null && f.isVisible()) return f.getClass().getSimpleName() + " (" + f.getTag() + ")";
        }
        return "";
    }

    /** The shown texts of the screen on top (a showing dialog first), one line, " | " between them. */
    public String texts() {
        return texts(root());
    }

    private static String texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return String.join(" | ", out);
    }

    private static void collect(View view, List<String> out) {
        if (!view.isShown()) return;
        if (view instanceof WebView) {
            // A web page's content is not part of the view tree, so the last loaded URL is
            // reported instead.
            out.add("web: " + shadowOf((WebView) view).getLastLoadedUrl());
        }
        if (view instanceof TextView) {
            String text = ((TextView) view).getText().toString().trim();
            // Field values are bracketed to tell them from labels, and empty texts are dropped.
            if (!text.isEmpty()) out.add(view instanceof EditText ? "[" + text + "]" : text);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), out);
        }
    }

    /** New toasts since the last call (the latest text when several came at once). */
    public String newToast() {
        int count = ShadowToast.shownToastCount();
        // Returns null when no toast came since the last call. When several came, only the latest
        // text is returned.
        if (count == toastsSeen) return null;
        toastsSeen = count;
        return ShadowToast.getTextOfLatestToast();
    }

    /** The data of the latest result for a command, "none" when the command reported none yet. */
    public String result(int cmd) {
        for (int i = results.size() - 1; i >= 0; i--) {
            // The space in the prefix keeps cmd 1 from matching "12 ...". For example, "3 ok" for
            // cmd 3 returns "ok".
            if (results.get(i).startsWith(cmd + " ")) return results.get(i).substring(String.valueOf(cmd).length() + 1);
        }
        return "none";
    }

    public String newResults() {
        StringBuilder out = new StringBuilder();
        while (resultsPrinted < results.size()) out.append("setRet ").append(results.get(resultsPrinted++)).append('\n');
        return out.toString();
    }

    /** Prints the results and what is shown, as the example does after each step. */
    public String describe() {
        StringBuilder out = new StringBuilder(newResults());
        Activity activity = top();
        out.append("activity: ").append(activity == null ? "none" : activity.getClass().getSimpleName());
        String page = page();
        if (!page.isEmpty()) out.append("  page: ").append(page);
        out.append('\n');
        Dialog dialog = dialog();
        if (dialog != null && dialog.getWindow() != null) {
            // The dialog's texts are listed on their own line, apart from the activity beneath it.
            out.append("dialog: ").append(texts(dialog.getWindow().getDecorView())).append('\n');
        }
        if (activity != null) out.append("shown: ").append(texts(activity.getWindow().getDecorView())).append('\n');
        String toast = newToast();
        if (toast != null) out.append("toast: ").append(toast).append('\n');
        for (Intent intent : otherIntents) out.append("intent: ").append(intent).append('\n');
        // Cleared after printing, so each intent appears in only one description.
        otherIntents.clear();
        return out.toString();
    }

    /** Draws the screen on top (and a dialog over it) into a PNG file. */
    public void screenshot(String file) throws Exception {
        View decor = top().getWindow().getDecorView();
        // The size is at least 1x1, because createBitmap rejects zero sizes, which a decor not yet
        // laid out would give.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(decor.getWidth(), 1), Math.max(decor.getHeight(), 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        Dialog dialog = dialog();
        if (dialog != null && dialog.getWindow() != null) {
            View dv = dialog.getWindow().getDecorView();
            // The dialog is centered over the activity. For example, a 1080x1920 screen and an
            // 800x600 dialog give an offset of (140, 660).
            canvas.translate((decor.getWidth() - dv.getWidth()) / 2f, (decor.getHeight() - dv.getHeight()) / 2f);
            dv.draw(canvas);
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
