// Stand-in for the outside SDK's unbind request
// (com.talnora.sdk.entrance.entity.EfunUnbindAccountEntity): carries the game's callback.
package com.talnora.sdk.entrance.entity;

import com.talnora.sdk.callback.EfunUnbindAccountCallback;

public class EfunUnbindAccountEntity {
    private final EfunUnbindAccountCallback callback;

    public EfunUnbindAccountEntity(EfunUnbindAccountCallback callback) {
        this.callback = callback;
    }

    public EfunUnbindAccountCallback getCallback() {
        return callback;
    }
}
