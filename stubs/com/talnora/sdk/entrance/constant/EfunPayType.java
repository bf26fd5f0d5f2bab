// Stand-in for the outside SDK's pay type constant (com.talnora.sdk.entrance.constant.EfunPayType):
// only the value the game bridge uses.
package com.talnora.sdk.entrance.constant;

public enum EfunPayType {
    PAY_GOOGLE
}
