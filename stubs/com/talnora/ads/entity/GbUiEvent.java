// Stand-in for the outside ads library's global statistics event bean
// (com.talnora.ads.entity.GbUiEvent), handled by UiEventCenter.gbUiEvent. Not a UiEvent subclass,
// so EventBus hands it only to its own handler.
package com.talnora.ads.entity;

public class GbUiEvent {
    private String event;
    private String uid;

    public GbUiEvent() {
    }

    public GbUiEvent(String event, String uid) {
        this.event = event;
        this.uid = uid;
    }

    public String getEvent() { return event; }
    public void setEvent(String event) { this.event = event; }
    public String getUid() { return uid; }
    public void setUid(String uid) { this.uid = uid; }
}
