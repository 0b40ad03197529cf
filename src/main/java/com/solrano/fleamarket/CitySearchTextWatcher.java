/*
 * Drives the live city search. On each text change it searches the local city table by name and
 * pushes the matches into the search adapter, then refreshes it; an emptied field clears the list.
 * Only onTextChanged does any work.
 */
package com.solrano.fleamarket;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.solrano.fleamarket.database.CityInfoDao;
import com.solrano.sjgslib.bean.CityInfoBean;

import java.util.List;

class CitySearchTextWatcher implements TextWatcher {
    final CitySearchAct citySearchAct;

    CitySearchTextWatcher(CitySearchAct citySearchAct) {
        this.citySearchAct = citySearchAct;
    }

    public void afterTextChanged(Editable s) {

    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (!TextUtils.isEmpty(s)) {
            CityInfoDao cityInfoDao = new CityInfoDao(citySearchAct);
            // The whole current text is the query, so the results are replaced on each keystroke
            // rather than narrowed step by step.
            List<CityInfoBean> cities = cityInfoDao.searchByName(s.toString());
            if (citySearchAct.searchAdapter != null) {
                citySearchAct.searchAdapter.setCities(cities);
                citySearchAct.searchAdapter.notifyDataSetChanged();
            }
        } else {
            // Passing null empties the list. searchAdapter must already be set when the field is
            // cleared.
            citySearchAct.searchAdapter.setCities(null);
            citySearchAct.searchAdapter.notifyDataSetChanged();
        }

    }
}
