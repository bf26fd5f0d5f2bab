// Stand-in for the outside SDK's pay request (com.talnora.sdk.entrance.entity.EfunPayEntity):
// the eleven values the game bridge passes, kept as given.
package com.talnora.sdk.entrance.entity;

import com.talnora.core.callback.EfunPayCallBack;
import com.talnora.sdk.entrance.constant.EfunPayType;

public class EfunPayEntity {
    private final EfunPayType payType;
    private final String userId;
    private final String serverId;
    private final String roleId;
    private final String roleName;
    private final String roleLevel;
    private final String orderId;
    private final String productId;
    private final String productName;
    private final String price;
    private final EfunPayCallBack callBack;

    public EfunPayEntity(EfunPayType payType, String userId, String serverId, String roleId,
                         String roleName, String roleLevel, String orderId, String productId,
                         String productName, String price, EfunPayCallBack callBack) {
        this.payType = payType;
        this.userId = userId;
        this.serverId = serverId;
        this.roleId = roleId;
        this.roleName = roleName;
        this.roleLevel = roleLevel;
        this.orderId = orderId;
        this.productId = productId;
        this.productName = productName;
        this.price = price;
        this.callBack = callBack;
    }

    public String getUserId() { return userId; }
    public String getOrderId() { return orderId; }
    public String getProductId() { return productId; }
    public EfunPayCallBack getCallBack() { return callBack; }

    @Override
    public String toString() {
        return "pay{type=" + payType + ", userId=" + userId + ", serverId=" + serverId
                + ", roleId=" + roleId + ", roleName=" + roleName + ", roleLevel=" + roleLevel
                + ", orderId=" + orderId + ", productId=" + productId
                + ", productName=" + productName + ", price=" + price + "}";
    }
}
