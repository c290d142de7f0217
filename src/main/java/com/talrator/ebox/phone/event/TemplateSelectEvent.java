/*
 * Immutable event holding a reference to the selected TemplateModel; the model itself is not
 * copied.
 */
package com.talrator.ebox.phone.event;

import com.talrator.ebox.phone.model.TemplateModel;

/**
 * 选择了短信模板
 */
public class TemplateSelectEvent {
    public final TemplateModel template;

    public TemplateSelectEvent(TemplateModel template) {
        this.template = template;
    }
}
