// Stand-in for the outside Twitter library's user (com.ef.twitter.User): the signed-in id.
package com.ef.twitter;

public class User {
    private final String id;

    public User(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
