/*
 * Serializable template record. The nested DataEntity is Serializable as well, which Java
 * serialization needs because it writes the data field along with the rest.
 */
package com.talrator.ebox.phone.model;

import java.io.Serializable;

/**
 * 模板实体类
 */
public class TemplateModel implements Serializable {

    public String _id;
    public String template_id;
    public String operator_id;
    public String name;
    public String text;
    public String sms_template;
    public DataEntity data;
    public String created_at;
    public String updated_at;

    public static class DataEntity implements Serializable{

        public String company;
        public String custom;
        public String location;
        public String phone;
    }
}
