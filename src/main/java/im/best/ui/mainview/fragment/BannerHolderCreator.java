/*
 * Factory for the fragment's banner carousel: each createHolder call returns a new
 * BannerImageHolder, so every banner page gets its own holder.
 */
package im.best.ui.mainview.fragment;

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;

import im.best.ui.mainview.controller.BannerImageHolder;

class BannerHolderCreator implements CBViewHolderCreator {

    final MainExploreListFragment fragment;

    BannerHolderCreator(MainExploreListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Object createHolder() {
        return createBannerItem();
    }

    /**
     * Typed helper behind createHolder, which hands its result back as Object, the type the
     * CBViewHolderCreator interface declares.
     */
    public BannerImageHolder createBannerItem() {
        return new BannerImageHolder();
    }
}
