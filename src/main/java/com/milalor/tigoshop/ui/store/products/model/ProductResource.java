package com.milalor.tigoshop.ui.store.products.model;

/**
 * One resource a product gives (e.g. its data or minutes), with its icon.
 */
public class ProductResource {

    private final String description;
    private final int iconRes;

    public ProductResource(String description, int iconRes) {
        this.description = description;
        this.iconRes = iconRes;
    }

    public String getDescription() {
        return description;
    }

    public int getIconRes() {
        return iconRes;
    }
}
