package app.compat;

import android.os.Build;
import android.os.Bundle;

import androidx.annotation.RequiresApi;

import java.io.Serializable;

import kotlin.Pair;

/** Serializable extras read with the typed lookup of API 33 and later. */
public final class SerializableExtras {
    private SerializableExtras() {
    }

    /** The (reaction, count) pair of the reactions sheet's page; null when missing or of another type. */
    @RequiresApi(Build.VERSION_CODES.TIRAMISU)
    public static Serializable getReactionPageCount(Bundle bundle) {
        return bundle.getSerializable("arg_reaction_page_count", Pair.class);
    }
}
