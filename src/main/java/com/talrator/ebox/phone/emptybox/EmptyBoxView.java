/*
 * Presenters pass loaded entries to showList, or call showEmpty when there is nothing to show.
 */
package com.talrator.ebox.phone.emptybox;

import com.talrator.ebox.phone.base.BaseView;
import com.talrator.ebox.phone.model.EmptyBoxModel;

import java.util.List;

public interface EmptyBoxView extends BaseView {

    void showList(List<EmptyBoxModel.DataEntity> dataEntityLis);

    void showEmpty();
}
