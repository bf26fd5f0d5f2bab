/*
 * Carries one login type and its order, and orders instances by that number alone.
 */
package com.talnora.os.jp.bean;

/**
 * One third-party login type and its display order from the login switch. Sorting a list of these
 * puts the lowest order first.
 */
public class ThirdLoginBean implements Comparable<ThirdLoginBean> {
    private String loginType;
    private int order;

    public String getLoginType() {
        return loginType;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    @Override
    public int compareTo(ThirdLoginBean other) {
        // Integer.compare cannot overflow the way subtraction can. For example, orders 2 and 1 put
        // the 1 first. Equal orders compare as 0, so a stable sort such as Collections.sort keeps
        // their list order.
        return Integer.compare(order, other.order);
    }
}
