/*
 * Holds one number of a favourite plan with its status, name and display texts; FavoritePlan
 * builds each one through the two-argument constructor, which marks it ACTIVE.
 */
package com.milalor.tigoshop.ui.favorites.model;

/**
 * A number of a favourite plan, or a free slot (AVAILABLE) that one may be added to.
 */
public class FavoriteNumber {

    public enum NumberStatus { ACTIVE, AVAILABLE }

    private NumberStatus status;
    private String msisdn;
    private String name;
    private String description;
    private String imageUrl;

    /**
     * Leaves every field null, status included.
     */
    public FavoriteNumber() {
    }

    public FavoriteNumber(String msisdn, String name) {
        this.status = NumberStatus.ACTIVE;
        this.msisdn = msisdn;
        this.name = name;
    }

    public NumberStatus getStatus() {
        return status;
    }

    public void setStatus(NumberStatus status) {
        this.status = status;
    }

    public String getMsisdn() {
        return msisdn;
    }

    /**
     * Returns the same value as getMsisdn.
     */
    public String getPhoneNumber() {
        return msisdn;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Neither constructor sets description or imageUrl, and no setter here does either.
     */
    public String getDescription() {
        return description;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
