// Stand-in for the outside ads library's Korean statistics event bean
// (com.talnora.ads.entity.KrUiEvent), handled by UiEventCenter.krUiEvent.
package com.talnora.ads.entity;

public class KrUiEvent {
    private String event;

    public KrUiEvent() {
    }

    public KrUiEvent(String event) {
        this.event = event;
    }

    public String getEvent() { return event; }
    public void setEvent(String event) { this.event = event; }
}
