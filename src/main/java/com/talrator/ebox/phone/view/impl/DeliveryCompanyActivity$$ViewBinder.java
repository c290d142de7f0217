/*
 * Binds DeliveryCompanyActivity's search box and company list to their layout views by id, and
 * clears both fields again on unbind.
 */
package com.talrator.ebox.phone.view.impl;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.talrator.ebox.phone.R;

/**
 * findRequiredView fails with the quoted field description when an id is missing from the layout.
 * unbind only nulls the two fields and leaves the views themselves untouched.
 */
public class DeliveryCompanyActivity$$ViewBinder<T extends DeliveryCompanyActivity> implements ButterKnife.ViewBinder<T> { @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) { View view; view = finder.findRequiredView(source, R.id.editTxt_search, "field 'editTxtSearch'"); target.editTxtSearch = finder.castView(view, R.id.editTxt_search, "field 'editTxtSearch'"); view = finder.findRequiredView(source, R.id.list_view, "field '_listView'"); target._listView = finder.castView(view, R.id.list_view, "field '_listView'"); } @Override public void unbind(T target) { target.editTxtSearch = null; target._listView = null; }
      }
