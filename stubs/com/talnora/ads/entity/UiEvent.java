// Stand-in for the outside ads library's statistics event bean (com.talnora.ads.entity.UiEvent),
// posted on EventBus by RequestManager.uploadEvent and handled by UiEventCenter.uiEvent.
package com.talnora.ads.entity;

public class UiEvent {
    private String code;
    private int type;
    private String event;

    public String getCode() { return code; }
    public void setCode(String code) { this.code = code; }
    /** The login type number the poster gives (RequestManager passes e.g. 5 for an inherit code). */
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    /** "register" or "login" (UiEventCenter sets it from the code). */
    public String getEvent() { return event; }
    public void setEvent(String event) { this.event = event; }
}
