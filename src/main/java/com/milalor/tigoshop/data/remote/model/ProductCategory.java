package com.milalor.tigoshop.data.remote.model;

/**
 * Product categories of the store catalogue.
 */
public enum ProductCategory {
    DATA,
    COMBO,
    VOICE,
    SMS
}
