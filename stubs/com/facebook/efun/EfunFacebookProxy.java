// Stand-in for the outside Facebook proxy (com.facebook.efun.EfunFacebookProxy). The project only
// declares a field of this type (old Controls class) and calls none of its methods.
package com.facebook.efun;

public class EfunFacebookProxy {
}
