// Stand-in for the outside ads library's Korean statistics event bean
// (com.talnora.ads.entity.KrUiEvent), handled by UiEventCenter.krUiEvent.
package com.talnora.ads.entity;

public class KrUiEvent {
    private final String event;

    public KrUiEvent(String event) {
        this.event = event;
    }

    public String getEvent() { return event; }
}
