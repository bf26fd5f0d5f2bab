/*
 * Stand-in for the Efun core's command runner: runs a command off the main thread, with a
 * progress dialog showing the command's message meanwhile, then calls the command's callback on
 * the main thread. It also runs EfunHttpRequest's work and counts everything in flight, so that
 * tests and the example can wait with isIdle().
 */
package com.talnora.core.task;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.talnora.core.task.command.abstracts.EfunCommand;
import com.talnora.core.tools.EfunLogUtil;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class EfunCommandExecute {
    private static final EfunCommandExecute INSTANCE = new EfunCommandExecute();
    private static final AtomicInteger IN_FLIGHT = new AtomicInteger();
    private static final ExecutorService POOL = Executors.newCachedThreadPool(new ThreadFactory() {
        private final AtomicInteger n = new AtomicInteger();

        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "efun-worker-" + n.incrementAndGet());
            t.setDaemon(true);
            return t;
        }
    });

    public static EfunCommandExecute getInstance() {
        return INSTANCE;
    }

    /**
     * True when no command or EfunHttpRequest is running: every one started has finished its
     * background work and posted its callback to the main looper (which may still have to run it).
     */
    public static boolean isIdle() {
        return IN_FLIGHT.get() == 0;
    }

    /**
     * Runs work on a background thread, then posts onMain to the main thread. Counted as in
     * flight from this call until onMain has been posted.
     */
    public static void submit(final Runnable work, final Runnable onMain) {
        IN_FLIGHT.incrementAndGet();
        try {
            POOL.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        work.run();
                    } catch (Throwable t) {
                        EfunLogUtil.logE("background work failed: " + t);
                    } finally {
                        try {
                            new Handler(Looper.getMainLooper()).post(onMain);
                        } finally {
                            IN_FLIGHT.decrementAndGet();
                        }
                    }
                }
            });
        } catch (RuntimeException e) {
            IN_FLIGHT.decrementAndGet();
            throw e;
        }
    }

    /** Runs the command in the background; its callback gets it on the main thread. */
    public void asynExecute(final Context context, final EfunCommand command) {
        final ProgressDialog dialog = showProgress(context, command.getCommandMsg());
        submit(new Runnable() {
            @Override
            public void run() {
                try {
                    command.execute();
                } catch (Exception e) {
                    EfunLogUtil.logE("command " + command.getClass().getSimpleName() + " failed: " + e);
                }
            }
        }, new Runnable() {
            @Override
            public void run() {
                if (dialog != null) {
                    try {
                        dialog.dismiss();
                    } catch (RuntimeException ignored) {
                        // the window is already gone with its activity
                    }
                }
                if (command.getCallback() != null) command.getCallback().cmdCallBack(command);
            }
        });
    }

    private static ProgressDialog showProgress(Context context, String message) {
        if (TextUtils.isEmpty(message) || Looper.myLooper() != Looper.getMainLooper()
                || !(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return null;
        }
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(message);
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }
}
