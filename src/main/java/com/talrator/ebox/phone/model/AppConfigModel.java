/*
 * Models the app configuration response as a BaseRsp subclass whose data entity carries the
 * pay-page advert, banner and icon lists, menu and button flags, personal menu entries and contact
 * phones. The nested banner, icon, advert and pay-page classes are Serializable, but DataEntity
 * and the outer response are not. getServicePhone chooses the contact number, preferring
 * customer_phone and falling back to the service_phone default.
 */
package com.talrator.ebox.phone.model;

import android.support.annotation.DrawableRes;
import android.text.TextUtils;

import com.talrator.ebox.phone.network.BaseRsp;
import com.talrator.ebox.phone.network.model.PersonalMenuModel;

import java.io.Serializable;
import java.util.List;

public class AppConfigModel extends BaseRsp {

  /**
   * This field is public and is also wrapped by getData and setData, so both routes reach the same
   * payload; it is null until assigned.
   */
  public DataEntity data;

  public DataEntity getData() {
    return data;
  }

  public void setData(DataEntity data) {
    this.data = data;
  }

  /**
   * The private fields here are reached through getters and setters, while the public fields have
   * no accessors and are read directly.
   */
  public static class DataEntity {

    private AdvertiseEntity advertise;
    private String customer_phone;
    private List<IndexBannerEntity> index_banner;
    private List<IndexIconEntity> index_icon;
    private int show_pay_menu;
    /**
     * getServicePhone falls back to this default when customer_phone is null or empty; it is
     * public and not final, so it can be overwritten.
     */
    public String service_phone = "021-00000000";
    public int show_terminal_empty_booking;
    public int show_invite_button;
    public List<PersonalMenuModel> user_center_menus;
    public static class IndexIconEntity implements Serializable {

      /**
       * Builds an icon locally from a name, url, recommendation flag and drawable resource id;
       * icon is left null and badge is left 0.
       */
      public IndexIconEntity(String name, String url, boolean is_recommended,
          @DrawableRes int iconDrawable) {
        this.name = name;
        this.url = url;
        this.is_recommended = is_recommended;
        this.iconDrawable = iconDrawable;
      }

      /**
       * name :
       * url :
       * icon :
       * badge :
       * is_recommended : false
       **/

      public String name;
      public String url;
      public String icon;
      public int badge;
      public boolean is_recommended;
      /**
       * Holds an Android drawable resource id and stays 0 unless set through the constructor or
       * directly.
       */
      public int iconDrawable;
    }

    /**
     * Serializable banner entry that keeps an image reference and a target url behind getters and
     * setters.
     */
    public static class IndexBannerEntity implements Serializable {

      /**
       * image :
       * url :
       */

      private static final long serialVersionUID = 13L;

      private String image;
      private String url;

      public String getImage() {
        return image;
      }

      public String getUrl() {
        return url;
      }

      public void setImage(String image) {
        this.image = image;
      }

      public void setUrl(String url) {
        this.url = url;
      }
    }

    public AdvertiseEntity getAdvertise() {
      return advertise;
    }

    public String getCustomer_phone() {
      return customer_phone;
    }

    public List<IndexBannerEntity> getIndex_banner() {
      return index_banner;
    }

    public List<IndexIconEntity> getIndex_icon() {
      return index_icon;
    }

    public String getServicePhone() {
      // TextUtils.isEmpty is true for both null and "", so either case returns service_phone. For
      // example, a customer_phone of "" yields the default, while any non-empty value is returned
      // unchanged.
      if (TextUtils.isEmpty(getCustomer_phone())) {
        return service_phone;
      }
      return getCustomer_phone();
    }

    public int getShow_pay_menu() {
      return show_pay_menu;
    }

    public void setAdvertise(AdvertiseEntity advertise) {
      this.advertise = advertise;
    }

    public void setCustomer_phone(String customer_phone) {
      this.customer_phone = customer_phone;
    }

    public void setIndex_banner(List<IndexBannerEntity> index_banner) {
      this.index_banner = index_banner;
    }

    public void setIndex_icon(List<IndexIconEntity> index_icon) {
      this.index_icon = index_icon;
    }

    public void setShow_pay_menu(int show_pay_menu) {
      this.show_pay_menu = show_pay_menu;
    }

    /**
     * Wraps only the pay-page advert. This class, PayPageEntity and IndexBannerEntity each fix
     * their own serialVersionUID (11L, 12L and 13L).
     */
    public static class AdvertiseEntity implements Serializable {

      private static final long serialVersionUID = 11L;
      private PayPageEntity pay_page;

      public PayPageEntity getPay_page() {
        return pay_page;
      }

      public void setPay_page(PayPageEntity pay_page) {
        this.pay_page = pay_page;
      }

      public static class PayPageEntity implements Serializable {

        private static final long serialVersionUID = 12L;
        private String image;
        private String url;

        public String getImage() {
          return image;
        }

        public String getUrl() {
          return url;
        }

        public void setImage(String image) {
          this.image = image;
        }

        public void setUrl(String url) {
          this.url = url;
        }
      }
    }
  }
}
