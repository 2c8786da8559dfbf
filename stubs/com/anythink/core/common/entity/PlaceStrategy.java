// Stand-in for the AnyThink ad SDK: a placement's strategy (its unit group).
package com.anythink.core.common.entity;

public class PlaceStrategy {
    private final String unitGroupId;

    public PlaceStrategy(String unitGroupId) {
        this.unitGroupId = unitGroupId;
    }

    public String getUnitGroupId() {
        return unitGroupId;
    }
}
