/*
 * Holds one ad request and resolves its placement lazily. Every getter that names a network or id
 * looks up the slot's chain in AD by getCustomId and takes the entry at index, so reloading the
 * configuration changes the answer. Moving down the fallback chain copies the request with
 * getNext, which keeps every field and raises index by one. hasNext and isAvailable tell whether
 * that entry exists.
 */
package com.by.zhangying.adhelper;

import com.by.zhangying.adhelper.config.AD;

import java.util.List;

/**
 * One ad request: module, slot, page, position and ad kind, as the screens ask for it. The
 * placement it resolves to (network, placement id) and its fallback chain come from the ad
 * configuration held by AD, keyed by module and final slot.
 */
public class ADConfig {

    public enum PageType {NORMAL, DIALOG_EXIT}

    public enum Ad {BANNER, COOPEN, INFO, LINFO, SCREEN, VIDEO}

    private String module;
    private String slot;
    private PageType pageType = PageType.NORMAL;
    private int pageIndex;
    private String extra;
    private int position;
    private Ad ad;
    /** Place of this request's placement in the slot's fallback chain. */
    private int index;

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        /**
         * build hands out this same object, so builder calls made after build still change it.
         */
        private final ADConfig config = new ADConfig();

        public Builder module(String module) {
            config.module = module;
            return this;
        }

        public Builder slot(String slot) {
            config.slot = slot;
            return this;
        }

        public Builder pageType(PageType pageType, int pageIndex) {
            config.pageType = pageType;
            config.pageIndex = pageIndex;
            return this;
        }

        public Builder extra(String extra) {
            config.extra = extra;
            return this;
        }

        public Builder position(int position) {
            config.position = position;
            return this;
        }

        public ADConfig build() {
            return config;
        }
    }

    public ADConfig setModule(String module) {
        this.module = module;
        return this;
    }

    public ADConfig setSlot(String slot) {
        this.slot = slot;
        return this;
    }

    public ADConfig setPageType(PageType pageType) {
        this.pageType = pageType;
        return this;
    }

    public ADConfig setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
        return this;
    }

    public ADConfig setExtra(String extra) {
        this.extra = extra;
        return this;
    }

    public ADConfig setPosition(int position) {
        this.position = position;
        return this;
    }

    public ADConfig setAd(Ad ad) {
        this.ad = ad;
        return this;
    }

    public String getModule() {
        return module;
    }

    public String getSlot() {
        return slot;
    }

    public int getPosition() {
        return position;
    }

    public Ad getSlotType() {
        return ad;
    }

    /** The slot as the ad configuration names it: "module/slot". */
    public String getCustomId() {
        return module + "/" + slot;
    }

    private AD.Placement placement() {
        List<AD.Placement> chain = AD.placements(getCustomId());
        // A slot that isn't listed (null chain) or an index past the chain's end both give null,
        // which getPlatform, getAdId and isAvailable read as no placement.
        return chain != null && index < chain.size() ? chain.get(index) : null;
    }

    /** 1 CSJ, 2 Tencent, 3 Kuaishou, 4 Huawei; 0 when the slot has no placement. */
    public int getPlatform() {
        AD.Placement placement = placement();
        return placement == null ? 0 : placement.platform;
    }

    public String getPlatformName() {
        return AD.platformName(getPlatform());
    }

    public String getAdId() {
        AD.Placement placement = placement();
        return placement == null ? null : placement.adId;
    }

    /** The Kuaishou placement id, a number. */
    public long getPosId() {
        // Throws NumberFormatException when there is no placement (null id) or the id is not a
        // number.
        return Long.parseLong(getAdId());
    }

    public Long getSequence() {
        return (long) index;
    }

    public boolean isAvailable() {
        return placement() != null;
    }

    public boolean hasNext() {
        List<AD.Placement> chain = AD.placements(getCustomId());
        // With a chain of two, index 0 gives true; its getNext has index 1 and gives false, and a
        // further getNext is no longer available.
        return chain != null && index + 1 < chain.size();
    }

    /** The same request on the next placement of the chain. */
    public ADConfig getNext() {
        // pageType and pageIndex travel together through the builder; ad is not a builder field,
        // so setAd carries it over.
        ADConfig next = ADConfig.builder().module(module).slot(slot).pageType(pageType, pageIndex)
                .extra(extra).position(position).build().setAd(ad);
        next.index = index + 1;
        return next;
    }

    @Override
    public String toString() {
        // Each call looks the placement up twice, once through getPlatformName and once through
        // getAdId, and shows "none:null" when there is none.
        return "ADConfig{" + getCustomId() + ", " + ad + ", " + pageType + "#" + pageIndex + ", extra=" + extra
                + ", " + getPlatformName() + ":" + getAdId() + "}";
    }
}
