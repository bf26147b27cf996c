/*
 * Wraps a list of CoinModel entries that starts empty, so entries can be added directly.
 */
package com.altenix.tespotensiakademik.model;

import java.util.ArrayList;
import java.util.List;

public class CoinListModel {

    public List<CoinModel> coinModels = new ArrayList<>();
}
