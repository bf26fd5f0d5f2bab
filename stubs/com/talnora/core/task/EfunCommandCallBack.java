/*
 * Stand-in for the Efun core's command callback: called on the main thread once the command has run.
 */
package com.talnora.core.task;

import com.talnora.core.task.command.abstracts.EfunCommand;

public interface EfunCommandCallBack {
    void cmdCallBack(EfunCommand command);
}
