package com.milalor.tigoshop.stub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;

/**
 * The backend stand-in's store rules: a purchase from balance, and the Tigo Money wallet link.
 */
public class StoreBackendRulesTest {

    private final ShopBackend backend = new ShopBackend(new JSONObject(
            "{\"balance\": 10000, \"products\": [{\"id\": \"a\", \"name\": \"A\", \"priceValue\": 6000}],"
                    + " \"promos\": [], \"tigoMoney\": {\"walletLink\": \"tigomoney://pay?product=\"}}"));

    public StoreBackendRulesTest() throws Exception {
    }

    @Test
    public void purchaseTakesThePriceFromTheBalanceOrFails() throws Exception {
        assertEquals("SUCCESS", backend.purchase("a").getString("status"));
        assertEquals("Gs. 4.000", backend.storeBalance());

        JSONObject refused = backend.purchase("a");
        assertEquals("FAIL", refused.getString("status"));
        assertTrue(refused.getBoolean("lendAvailable"));
        assertEquals("Gs. 4.000", backend.storeBalance());

        assertEquals("FAIL", backend.purchase("unknown").getString("status"));
    }

    @Test
    public void walletLinkOnlyForAKnownProduct() {
        assertEquals("tigomoney://pay?product=a", backend.tigoMoneyLink("a"));
        assertEquals("", backend.tigoMoneyLink("unknown"));
    }
}
