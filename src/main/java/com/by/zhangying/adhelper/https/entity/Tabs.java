/*
 * Read-only model of the server's tab tree. Each child names its tab and its parent tab, and wraps
 * order and show in a ValueBean. Nothing has setters, so the fields are filled from outside, and
 * any that stay unset keep Java's defaults: null for objects, 0 for value.
 */
package com.by.zhangying.adhelper.https.entity;

import java.util.List;

/**
 * The tab layout as the server sends it:
 * {"tabs":{"children":[{"tid":..,"ptid":..,"order":{"value":n},"show":{"value":0|1}}]}}.
 */
public class Tabs {
    private TabsBean tabs;

    public TabsBean getTabs() {
        return tabs;
    }

    public static class TabsBean {
        private List<ChildrenBean> children;

        public List<ChildrenBean> getChildren() {
            return children;
        }

        public static class ChildrenBean {
            private String tid;
            private String ptid;
            private ValueBean order;
            private ValueBean show;

            public String getTid() {
                return tid;
            }

            public String getPtid() {
                return ptid;
            }

            public ValueBean getOrder() {
                return order;
            }

            public ValueBean getShow() {
                return show;
            }
        }
    }

    public static class ValueBean {
        /**
         * A primitive int, so if it is left unset it reads as 0, never null.
         */
        private int value;

        public int getValue() {
            return value;
        }
    }
}
