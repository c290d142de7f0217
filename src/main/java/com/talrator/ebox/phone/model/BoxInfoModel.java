/*
 * Holds per-size box counts and fees, and offers four lookups that each scan box_info for an entry
 * whose box_type equals one BoxType constant.
 */
package com.talrator.ebox.phone.model;

import java.util.List;
import com.talrator.ebox.phone.network.type.BoxType;

public class BoxInfoModel {

    /**
     * box_info : [{"box_type":1,"box_count":9,"empty_count":9,"fee":10},{"box_type":2,"box_count":0,"empty_count":0,"fee":15},{"box_type":3,"box_count":0,"empty_count":0,"fee":20},{"box_type":4,"box_count":0,"empty_count":0,"fee":5}]
     */

    public List<BoxInfoEntity> box_info;

    /**
     * Each lookup scans the whole list without stopping early, so when several entries share a
     * type the last one wins; with two big entries, the second is returned. A lookup returns null
     * when nothing matches and throws if box_info is null.
     */
    public BoxInfoEntity getBigBox(){
        BoxInfoEntity boxInfoEntity=null;
        for (int i=0;i<box_info.size();i++){
            if (box_info.get(i).box_type==BoxType.BOX_BIG){
                boxInfoEntity=box_info.get(i);
            }
        }

        return boxInfoEntity;
    };

    public BoxInfoEntity getMicroBox(){
        BoxInfoEntity boxInfoEntity=null;
        for (int i=0;i<box_info.size();i++){
            if (box_info.get(i).box_type==BoxType.BOX_MICRO){
                boxInfoEntity=box_info.get(i);
            }
        }
        return boxInfoEntity;
    };

    public BoxInfoEntity getMiddleBox(){
        BoxInfoEntity boxInfoEntity=null;
        for (int i=0;i<box_info.size();i++){
            if (box_info.get(i).box_type==BoxType.BOX_MIDDLE){
                boxInfoEntity=box_info.get(i);
            }
        }
        return boxInfoEntity;
    };

    public BoxInfoEntity getSmallBox(){
        BoxInfoEntity boxInfoEntity=null;
        for (int i=0;i<box_info.size();i++){
            if (box_info.get(i).box_type==BoxType.BOX_SMALL){
                boxInfoEntity=box_info.get(i);
            }
        }
        return boxInfoEntity;
    }

    /**
     * This is an inner, non-static class, so creating one outside the model needs an enclosing
     * BoxInfoModel instance.
     */
    public class BoxInfoEntity {
        /**
         * box_type : 1
         * box_count : 9
         * empty_count : 9
         * fee : 10
         */

        public int box_type;
        public int box_count;
        public int empty_count;
        public int fee;
    }
}
