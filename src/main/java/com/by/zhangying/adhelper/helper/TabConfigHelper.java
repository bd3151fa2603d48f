/*
 * Loads the tab configuration JSON once into a volatile static. It reads the stored string (the
 * app default is used when nothing is stored), falls back to a local string, parses it with Gson
 * and sorts the children by order. getVisibleChildren keeps only the children whose show value is
 * 1. getChildrenList wraps that result once in a plain list and a tid-deduplicating list.
 * buildVipPtids walks the plain list to build a comma-separated id string.
 */
package com.by.zhangying.adhelper.helper;

import androidx.annotation.NonNull;

import com.by.zhangying.adhelper.config.AD;
import com.by.zhangying.adhelper.config.AdErrorReporter;
import com.by.zhangying.adhelper.https.entity.Tabs;
import com.google.gson.JsonParseException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Set;

import util.LogUtil;

public class TabConfigHelper {

    public static String fallbackKey = new String(new byte[]{});
    public static String cacheKey = new String(new byte[]{85, 73});
    /**
     * Volatile so the double-checked locking in loadTabs publishes a fully parsed object to other
     * threads.
     */
    public static volatile Tabs tabs;

    public static Comparator<Tabs.TabsBean.ChildrenBean> childrenOrder;

    public static ChildrenList childrenList;
    public static UniqueChildrenList uniqueChildrenList;

    public static Tabs getTabs() {
        return loadTabs(false);
    }

    @Deprecated
    public static Tabs loadTabs(boolean ignored) {
        // If the JSON is empty or fails to parse, tabs stays null and the next call tries loading
        // again.
        if (tabs == null) {
            synchronized (TabConfigHelper.class) {
                if (tabs == null) {
                    String json = LogUtil.Storage.getString(cacheKey, AD.getDefaultTabsJson());
                    if (LogUtil.isEmpty(json)) {
                        json = LogUtil.Storage.getLocalString(fallbackKey);
                    }
                    if (!LogUtil.isEmpty(json)) {
                        try {
                            Tabs parsed = AdErrorReporter.getGson().fromJson(json, Tabs.class);
                            if (parsed != null) {
                                Tabs.TabsBean tb = parsed.getTabs();
                                if (tb != null) {
                                    List minorTabItems = tb.getChildren();
                                    if (minorTabItems != null && !minorTabItems.isEmpty()) {
                                        if (childrenOrder == null) {
                                            childrenOrder = new Comparator<Tabs.TabsBean.ChildrenBean>() {
                                                @Override
                                                public int compare(Tabs.TabsBean.ChildrenBean o1, Tabs.TabsBean.ChildrenBean o2) {
                                                    // Sorts ascending by order value; each child must
                                                    // have a non-null order, or compare throws
                                                    // NullPointerException.
                                                    return Integer.compare(o1.getOrder().getValue(), o2.getOrder().getValue());
                                                }
                                            };
                                        }
                                        // Sorts the children list inside the parsed object in
                                        // place, so later reads see the sorted order.
                                        Collections.sort(minorTabItems, childrenOrder);
                                    }
                                }
                            }
                            tabs = parsed;
                        } catch (JsonParseException e) {
                            // Only JsonParseException is caught; other runtime errors, such as a
                            // null order during sorting, propagate to the caller.
                            LogUtil.error("UIHelper", e.getMessage(), true);
                            e.printStackTrace();
                        }

                    }
                }
            }
        }
        return tabs;
    }

    public static ChildrenList getChildrenList() {
        if (childrenList == null) {
            synchronized (TabConfigHelper.class) {
                if (childrenList == null) {
                    // Both wrappers share one visible-children list, built once, so later config
                    // changes are not reflected here.
                    List<Tabs.TabsBean.ChildrenBean> items = getVisibleChildren();
                    childrenList = new ChildrenList(items);
                    uniqueChildrenList = new UniqueChildrenList(items);
                }
            }
        }
        return childrenList;
    }

    public static List<Tabs.TabsBean.ChildrenBean> getVisibleChildren() {
        return filterVisibleChildren(false);
    }

    @Deprecated
    public static List<Tabs.TabsBean.ChildrenBean> filterVisibleChildren(boolean ignored) {
        // Returns a new list on every call, and an empty one when the config or its children are
        // missing.
        List<Tabs.TabsBean.ChildrenBean> children = new ArrayList<>();
        Tabs t = getTabs();
        if (t != null && t.getTabs() != null && t.getTabs().getChildren() != null) {
            for (Tabs.TabsBean.ChildrenBean c : t.getTabs().getChildren()) {
                // Each child must have a non-null show value.
                if (c.getShow().getValue() == 1) {
                    children.add(c);
                }
            }
        }
        return children;
    }

    /**
     * Example: ptids "vipa", "vipset", "home", "vipb" give "vipa,vipb". Each ptid must be
     * non-null, and duplicates are kept because the plain list is iterated.
     */
    public static String buildVipPtids() {
        StringBuilder sb = new StringBuilder();
        ChildrenList cl = getChildrenList();
        for (Tabs.TabsBean.ChildrenBean c : cl) {
            String ptid = c.getPtid();
            if (ptid.startsWith("vip")) {
                if (!ptid.equals("vipset") && !ptid.equals("vipsetting") && !ptid.equals("vipmine")) {
                    if (sb.length() > 0) {
                        sb.append(",");
                    }
                    sb.append(ptid);
                }
            }
        }
        return sb.toString();
    }

    public static class UniqueChildrenList extends ChildrenList {

        public UniqueChildrenList(List<Tabs.TabsBean.ChildrenBean> items) {
            super(items);
        }

        @NonNull
        @Override
        public Iterator<Tabs.TabsBean.ChildrenBean> iterator() {
            return new UniqueChildrenIterator();
        }

        /**
         * Skips items whose tid has already been returned.
         */
        public class UniqueChildrenIterator extends ChildrenIterator {

            /**
             * Index of the next unseen item found by hasNext, cached so the following next does
             * not scan again; -1 means none is cached.
             */
            public int lastIndex = -1;
            public Set<String> seenTids = new HashSet<>();

            @Override
            public Tabs.TabsBean.ChildrenBean next() {
                if (!hasNext()) {
                    throw new NoSuchElementException();
                }

                // Example with tids A, B, A, C: after A and B, the scan from index 2 skips the
                // second A and returns C, then hasNext is false.
                index = nextUnseenIndex();
                Tabs.TabsBean.ChildrenBean next = items.get(index);
                index++;
                // Clears the cache so the next hasNext scans from the new index.
                lastIndex = -1;
                seenTids.add(next.getTid());
                return next;
            }

            public int nextUnseenIndex() {
                // When every remaining item's tid has been seen, the loop ends without setting
                // lastIndex, which next has already reset to -1, so -1 is returned.
                if (index < size) {
                    if (lastIndex >= 0) {
                        return lastIndex;
                    }

                    for (int i = index; i < size; i++) {
                        if (!seenTids.contains(items.get(i).getTid())) {
                            lastIndex = i;
                            return lastIndex;
                        }
                    }
                } else {
                    lastIndex = -1;
                }
                return lastIndex;
            }

            @Override
            public boolean hasNext() {
                return nextUnseenIndex() >= 0;
            }
        }
    }

    public static class ChildrenList implements Iterable<Tabs.TabsBean.ChildrenBean> {

        public final List<Tabs.TabsBean.ChildrenBean> items;
        /**
         * Captured once at construction; a null list gives size 0 and an empty iteration.
         */
        public final int size;

        public ChildrenList(List<Tabs.TabsBean.ChildrenBean> items) {
            this.items = items;
            this.size = items == null ? 0 : items.size();
        }

        @NonNull
        @Override
        public Iterator<Tabs.TabsBean.ChildrenBean> iterator() {
            return new ChildrenIterator();
        }

        public class ChildrenIterator implements Iterator<Tabs.TabsBean.ChildrenBean>{

            public int index = 0;

            @Override
            public Tabs.TabsBean.ChildrenBean next() {
                if (!hasNext()) {
                    throw new NoSuchElementException();
                }
                // Post-increment returns the current item and moves to the next one.
                return items.get(index++);
            }

            @Override
            public boolean hasNext() {
                return index < size;
            }
        }
    }
}
