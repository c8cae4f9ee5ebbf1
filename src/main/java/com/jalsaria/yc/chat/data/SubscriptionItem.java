/*
 * Plain data holder: each accessor reads or writes one field with no checks, defaults or
 * conversions, so values come back exactly as stored. Reference fields start null, numbers 0 and
 * flags false until set.
 */
package com.jalsaria.yc.chat.data;

import java.util.List;
import java.util.Map;

/**
 * One row of the subscription table: a server list entry or a local entry (phone history,
 * collect, chat message). updatedTime is in seconds.
 */
public class SubscriptionItem {

    /** What a tap on the entry does; type is e.g. TOPIC_LIST, WEB_VIEW or AD_LIST. */
    public static class ClickAction {
        /**
         * Has no setter, so its value must be filled into the field directly.
         */
        private String type;

        public String getType() {
            return type;
        }
    }

    private String id;
    /**
     * Can be set but has no getter in this class.
     */
    private String queryId;
    private String query;
    private String hash;
    private String title;
    /**
     * The setters keep the caller's list itself, so later changes to that list show up here.
     */
    private List<String> subTitles;
    private List<String> images;
    private long updatedTime;
    private int status;
    private boolean unread;
    private boolean allowRemove;
    private String fallbackUrl;
    private ClickAction clickAction;
    private String iosQuery;
    private boolean local;
    private long lastAccessTime;
    private String listingType;
    /**
     * extra and config hold values of any type and, like the lists, are stored by reference.
     */
    private Map<String, Object> extra;
    private int sort;
    private String type;
    private Map<String, Object> config;
    /**
     * Separate from sort; setting one leaves the other unchanged.
     */
    private int local_sort;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setQueryId(String queryId) {
        this.queryId = queryId;
    }

    public String getQuery() {
        return query;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public String getHash() {
        return hash;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<String> getSubTitles() {
        return subTitles;
    }

    public void setSubTitles(List<String> subTitles) {
        this.subTitles = subTitles;
    }

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public long getUpdatedTime() {
        return updatedTime;
    }

    public void setUpdatedTime(long updatedTime) {
        this.updatedTime = updatedTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isUnread() {
        return unread;
    }

    public void setUnread(boolean unread) {
        this.unread = unread;
    }

    public boolean isAllowRemove() {
        return allowRemove;
    }

    public void setAllowRemove(boolean allowRemove) {
        this.allowRemove = allowRemove;
    }

    public String getFallbackUrl() {
        return fallbackUrl;
    }

    public void setFallbackUrl(String fallbackUrl) {
        this.fallbackUrl = fallbackUrl;
    }

    public ClickAction getClickAction() {
        return clickAction;
    }

    public void setClickAction(ClickAction clickAction) {
        this.clickAction = clickAction;
    }

    public String getIosQuery() {
        return iosQuery;
    }

    public void setIosQuery(String iosQuery) {
        this.iosQuery = iosQuery;
    }

    public boolean isLocal() {
        return local;
    }

    public void setLocal(boolean local) {
        this.local = local;
    }

    public long getLastAccessTime() {
        return lastAccessTime;
    }

    public void setLastAccessTime(long lastAccessTime) {
        this.lastAccessTime = lastAccessTime;
    }

    public String getListingType() {
        return listingType;
    }

    public void setListingType(String listingType) {
        this.listingType = listingType;
    }

    public Map<String, Object> getExtra() {
        return extra;
    }

    public void setExtra(Map<String, Object> extra) {
        this.extra = extra;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Map<String, Object> getConfig() {
        return config;
    }

    public void setConfig(Map<String, Object> config) {
        this.config = config;
    }

    public int getLocal_sort() {
        return local_sort;
    }

    public void setLocal_sort(int local_sort) {
        this.local_sort = local_sort;
    }
}
