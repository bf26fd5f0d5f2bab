// Stand-in for the outside ads library's global statistics event bean
// (com.talnora.ads.entity.GbUiEvent), handled by UiEventCenter.gbUiEvent. Not a UiEvent subclass,
// so EventBus hands it only to its own handler.
package com.talnora.ads.entity;

public class GbUiEvent {
    private final String event;
    private final String uid;

    public GbUiEvent(String event, String uid) {
        this.event = event;
        this.uid = uid;
    }

    public String getEvent() { return event; }
    public String getUid() { return uid; }
}
