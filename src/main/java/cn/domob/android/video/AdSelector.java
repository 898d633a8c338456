/*
 * Looks up an ad's first item whose action is "goto" by scanning the items in the ad's settings in
 * order.
 */
package cn.domob.android.video;

import java.util.Iterator;

public class AdSelector {

    /**
     * Find "goto" type ad item
     * 
     * @param ad The ad whose items are searched
     * @return found ad item or null
     */
    protected static AdItem findGotoAd(AdManager ad) {
        Iterator<AdItem> iter = ad.getSettings().getAdItems().iterator();

        while (iter.hasNext()) {
            AdItem item = iter.next();
            // Calling equals on the literal skips items with a null action instead of throwing.
            if ("goto".equals(item.getAction())) {
                return item;
            }
        }
        return null;
    }
}
