/*
 * Drives a RecyclerView from a list of ListItem rows. The view type each item reports picks, in
 * onCreateViewHolder, which row class builds the holder, and onBindViewHolder then lets the item
 * at that position fill it. The adapter keeps the list it was built with and changes it in place,
 * so the caller's list and getItems show every add, remove and replace. Each change method ends
 * with the matching notify call, which RecyclerView needs to redraw the right rows.
 */
package com.milalor.tigoshop.base.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.milalor.tigoshop.base.list.items.AdditionalCardDetailsLvi;
import com.milalor.tigoshop.base.list.items.CardDetailsLvi;
import com.milalor.tigoshop.base.list.items.PhoneNumberLvi;
import com.milalor.tigoshop.base.list.items.SavedCardsLvi;
import com.milalor.tigoshop.ui.lvi.appinfo.AppInfoLvi;
import com.milalor.tigoshop.ui.lvi.balances.BalanceCardLvi;
import com.milalor.tigoshop.ui.lvi.balances.coreBalanceInternet.CoreBalanceInternetCardLvi;
import com.milalor.tigoshop.ui.lvi.balances.internetBalance.InternetBalanceCardLvi;
import com.milalor.tigoshop.ui.lvi.balances.lendscore.LendScoreCardLvi;
import com.milalor.tigoshop.ui.lvi.balances.mainBalanceHeader.MainBalanceHeaderLvi;
import com.milalor.tigoshop.ui.lvi.contacts.ContactHeaderLvi;
import com.milalor.tigoshop.ui.lvi.contacts.ContactLvi;
import com.milalor.tigoshop.ui.lvi.favorites.FavoriteNumberLvi;
import com.milalor.tigoshop.ui.lvi.homeBanner.HomeBannerCardLvi;
import com.milalor.tigoshop.ui.lvi.profile.cardmanagement.CardManagementLvi;
import com.milalor.tigoshop.ui.lvi.profile.cardmanagement.SaveCreditCardPromoLvi;
import com.milalor.tigoshop.ui.lvi.profile.favorite.ProfileFavoriteCardLvi;
import com.milalor.tigoshop.ui.lvi.profile.subscription.ProfileSubscriptionCardLvi;
import com.milalor.tigoshop.ui.lvi.profile.userinfo.UserInfoCardLvi;
import com.milalor.tigoshop.ui.lvi.store.StoreGroupHeaderLvi;
import com.milalor.tigoshop.ui.lvi.store.products.ProductBannerLvi;
import com.milalor.tigoshop.ui.lvi.store.products.ProductLvi;
import com.milalor.tigoshop.ui.lvi.store.products.ProductResourceLvi;
import com.milalor.tigoshop.ui.lvi.store.promos.PromoLvi;
import com.milalor.tigoshop.ui.lvi.store.recharge.TopUpMethodLvi;
import com.milalor.tigoshop.ui.lvi.store.recharge.TopUpWithCreditCardLvi;
import com.milalor.tigoshop.ui.lvi.store.upsellLendProduct.UpSellLendFakeProductLvi;
import com.milalor.tigoshop.ui.store.purchase.purchasewithcard.SavedCardLvi;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of cards: each {@link ListItem} gets the holder that its view type names and binds its
 * data into it. The adapter works on the list it is given, so the caller's list follows it.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class CardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    // This is the caller's own list, not a copy. Changes the caller makes to it directly reach
    // RecyclerView only if the caller also notifies the adapter.
    private final List<ListItem> items;

    public CardAdapter(List<ListItem> items) {
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each number must be the getViewType of the row class whose holder it creates;
        // AdditionalCardDetailsLvi reports 306 and CardDetailsLvi reports 305, matching their
        // cases. A new row class needs a case here.
        switch (viewType) {
            case 100: return HomeBannerCardLvi.ViewHolder.create(parent);
            case 101: return MainBalanceHeaderLvi.ViewHolder.create(parent);
            case 102: return CoreBalanceInternetCardLvi.ViewHolder.create(parent);
            case 103: return LendScoreCardLvi.ViewHolder.create(parent);
            // Three view types share BalanceCardLvi's holder, so items that report 104, 107 or 108
            // all bind into that one holder class.
            case 104:
            case 107:
            case 108: return BalanceCardLvi.ViewHolder.create(parent);
            case 105: return InternetBalanceCardLvi.ViewHolder.create(parent);
            case 210: return StoreGroupHeaderLvi.ViewHolder.create(parent);
            case 211: return TopUpMethodLvi.ViewHolder.create(parent);
            case 212: return ProductLvi.ViewHolder.create(parent);
            case 213: return PromoLvi.ViewHolder.create(parent);
            case 214: return ProductResourceLvi.ViewHolder.create(parent);
            case 215: return ProductBannerLvi.ViewHolder.create(parent);
            case 216: return UpSellLendFakeProductLvi.ViewHolder.create(parent);
            case 217: return TopUpWithCreditCardLvi.ViewHolder.create(parent);
            // One row class has two holders: 217 uses create and 218 uses createCardView, so the
            // view type that row reports picks its layout.
            case 218: return TopUpWithCreditCardLvi.ViewHolder.createCardView(parent);
            case 300: return UserInfoCardLvi.ViewHolder.create(parent);
            case 301: return SaveCreditCardPromoLvi.ViewHolder.create(parent);
            case 302: return CardManagementLvi.ViewHolder.create(parent);
            case 303: return ProfileSubscriptionCardLvi.ViewHolder.create(parent);
            case 304: return ProfileFavoriteCardLvi.ViewHolder.create(parent);
            case 305: return CardDetailsLvi.ViewHolder.create(parent);
            case 306: return AdditionalCardDetailsLvi.ViewHolder.create(parent);
            case 307: return PhoneNumberLvi.ViewHolder.create(parent);
            case 308: return SavedCardsLvi.ViewHolder.create(parent);
            case 309: return SavedCardLvi.ViewHolder.create(parent);
            case 400: return FavoriteNumberLvi.ViewHolder.create(parent);
            case 401: return ContactLvi.ViewHolder.create(parent);
            case 402: return ContactHeaderLvi.ViewHolder.create(parent);
            case 700: return AppInfoLvi.ViewHolder.create(parent);
            // An item whose type has no case fails here as soon as RecyclerView first needs a view
            // for it.
            default: throw new IllegalArgumentException("no list item has view type " + viewType);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The raw ListItem accepts any holder. If a case pairs a type with the wrong holder class,
        // the item's bind fails with a ClassCastException through its generic bridge method.
        items.get(position).bindViewHolder(holder, position);
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getViewType();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public List<ListItem> getItems() {
        return items;
    }

    public void setItems(List<? extends ListItem> newItems) {
        // Copied first because newItems may be this same list, for instance from getItems();
        // clearing before copying would leave the adapter empty.
        List<ListItem> copy = new ArrayList<>(newItems);
        items.clear();
        items.addAll(copy);
        // Every visible row is rebound, because the adapter no longer knows which positions match
        // the old ones.
        notifyDataSetChanged();
    }

    public void addItem(ListItem item) {
        items.add(item);
        // After the add, the new item sits at size - 1, e.g. index 3 when the list grows from 3 to
        // 4 items.
        notifyItemInserted(items.size() - 1);
    }

    /** Inserts at the position; {@code refreshAll} redraws the whole list instead of the one row. */
    public void addItem(ListItem item, int position, boolean refreshAll) {
        // The position may range from 0 to size; outside that range List.add throws
        // IndexOutOfBoundsException before anything is notified.
        items.add(position, item);
        if (refreshAll) {
            notifyDataSetChanged();
        } else {
            notifyItemInserted(position);
        }
    }

    /** Redraws the item's row; an item not in the list changes nothing. */
    public void updateItem(ListItem item) {
        // indexOf compares with equals, so the first equal item is redrawn; for items that don't
        // override equals, that means the same instance.
        int position = items.indexOf(item);
        if (position >= 0) {
            notifyItemChanged(position);
        }
    }

    public void removeItem(ListItem item) {
        // Matches by equals as in updateItem; an item not in the list is ignored rather than
        // throwing.
        int position = items.indexOf(item);
        if (position >= 0) {
            removeItem(position);
        }
    }

    public void removeItem(int position) {
        // Removed before the notify so the count RecyclerView reads already reflects the removal;
        // an invalid position throws from List.remove.
        items.remove(position);
        notifyItemRemoved(position);
    }
}
