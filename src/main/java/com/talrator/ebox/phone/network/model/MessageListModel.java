/*
 * One page of messages, with paging cursors inherited from PageModel.
 */
package com.talrator.ebox.phone.network.model;

import java.util.List;

public class MessageListModel extends PageModel {
    public List<MessageModel> messages;
}
