package com.milalor.tigoshop.ui.store.promos.model;

import com.milalor.tigoshop.base.adapter.ListItem;

import java.util.ArrayList;

/**
 * The promo rows loaded for the promos tab.
 */
public class PromosResponse {

    private final ArrayList<ListItem> promos;

    public PromosResponse(ArrayList<ListItem> promos) {
        this.promos = promos;
    }

    public ArrayList<ListItem> getPromos() {
        return promos;
    }
}
