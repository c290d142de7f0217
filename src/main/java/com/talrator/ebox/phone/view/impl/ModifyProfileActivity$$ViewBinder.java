/*
 * Binds ModifyProfileActivity's avatar, company, name, phone and region views by id, and routes
 * clicks on four row containers to the activity's onClick. unbind nulls the five view fields but
 * leaves the click listeners set on the rows.
 */
package com.talrator.ebox.phone.view.impl;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talrator.ebox.phone.R;

/**
 * Each lookup fails with its quoted description if the id is missing from the layout. txtLocal is
 * bound to the txt_choose_local id.
 */
public class ModifyProfileActivity$$ViewBinder<T extends ModifyProfileActivity> implements ButterKnife.ViewBinder<T> { @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) { View view; view = finder.findRequiredView(source, R.id.img_avatar, "field 'imgAvatar'"); target.imgAvatar = finder.castView(view, R.id.img_avatar, "field 'imgAvatar'"); view = finder.findRequiredView(source, R.id.txt_choose_company, "field 'txtChooseCompany'"); target.txtChooseCompany = finder.castView(view, R.id.txt_choose_company, "field 'txtChooseCompany'"); view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'"); target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'"); view = finder.findRequiredView(source, R.id.txt_phone, "field 'txtPhone'"); target.txtPhone = finder.castView(view, R.id.txt_phone, "field 'txtPhone'"); view = finder.findRequiredView(source, R.id.txt_choose_local, "field 'txtLocal'"); target.txtLocal = finder.castView(view, R.id.txt_choose_local, "field 'txtLocal'"); view = finder.findRequiredView(source, R.id.rl_choose_company, "method 'onClick'");
      // ButterKnife's debouncing listener ignores further clicks until the first click's frame has
      // passed, which keeps a quick double tap from opening two screens.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View v
        ) {
          // All four rows share target.onClick, which tells them apart by view id.
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_choose_name, "method 'onClick'");
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_choose_avatar, "method 'onClick'");
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_choose_local, "method 'onClick'");
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    } @Override public void unbind(T target) { target.imgAvatar = null; target.txtChooseCompany = null; target.tvName = null; target.txtPhone = null; target.txtLocal = null; }
      }
