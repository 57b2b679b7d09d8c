/*
 * Reads two typed values out of a Bundle by fixed key: a DateFilter under "FILTER_DATE_ARG" and a
 * DestinationUser list under "DRAFT_DESTINATION_USERS"; a missing key yields null.
 */
package newmessage;

import android.os.Bundle;

import app.scheduling.DestinationUser;

import search.DateFilter;

import java.io.Serializable;
import java.util.ArrayList;

public final class BundleArgs {

  public static Serializable getFilterDate(Bundle bundle) {
    return bundle.getSerializable("FILTER_DATE_ARG", DateFilter.class);
  }

  public static ArrayList bind(Bundle bundle) {
    return bundle.getParcelableArrayList("DRAFT_DESTINATION_USERS", DestinationUser.class);
  }
}
