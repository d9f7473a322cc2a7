/*
 * Parses a list of saved stake-number collections. Each collection start tag creates a Collection,
 * and each stakeNumber start tag creates a StakeNumber. Trimmed text fills the object that owns
 * the current tag. A closing stakeNumber joins the current collection only when its number is
 * non-empty. Each closing collection is appended to the response's myCollections, so the order of
 * the list follows the order of the XML.
 */
package com.netease.caipiao.parsers;

import com.netease.caipiao.responses.CollectionListResponse;
import com.netease.caipiao.responses.LotteryResponse;
import com.netease.caipiao.types.Collection;
import com.netease.caipiao.types.StakeNumber;
import com.netease.caipiao.util.Tools;

import org.kxml2.io.KXmlParser;

public class CollectionListParser extends LotteryResponseParser {

    private Collection collection;

    /**
     * Reused for each stake: a new object is made at every stakeNumber start tag, so earlier
     * stakes already added keep their values.
     */
    private StakeNumber stakeNumber;

    @Override
    public LotteryResponse createResponse() {
        return new CollectionListResponse();
    }

    @Override
    protected void OnStartElement(KXmlParser parser) {
        super.OnStartElement(parser);

        if ("collection".equals(curTag)) {
            collection = new Collection();
        } else if ("stakeNumber".equals(curTag)) {
            stakeNumber = new StakeNumber();
        }
    }

    @Override
    protected void OnString(KXmlParser parser) {
        super.OnString(parser);

        // Trimmed so that whitespace-only content counts as empty in the number check at the end
        // tag.
        String text = parser.getText().trim();

        if ("gameEn".equals(curTag)) {
            collection.setGameEn(text);
        } else if ("categoryName".equals(curTag)) {
            collection.setCategoryName(text);
        } else if ("createTime".equals(curTag)) {
            collection.setCreateTime(text);
        } else if ("number".equals(curTag)) {
            stakeNumber.setNumber(text);
        } else if ("betway".equals(curTag)) {
            stakeNumber.setBetway(text);
        } else if ("extra".equals(curTag)) {
            stakeNumber.setExtra(text);
        }
    }

    @Override
    protected void OnEndElement(KXmlParser parser) {
        super.OnEndElement(parser);

        if ("collection".equals(curTag)) {
            ((CollectionListResponse) response).myCollections
                    .addCollection(this.collection);
        } else if ("stakeNumber".equals(curTag)) {
            // A stake with no number is dropped, so a collection can close with fewer stakes than
            // the XML listed.
            if (!Tools.isEmpty(stakeNumber.getNumber())) {
                collection.addStakeNumber(stakeNumber);
            }
        }
    }

}
