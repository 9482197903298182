/*
 * Holds the app's fixed gift table as one static list of 24 Gift entries, built once when the
 * class is initialized, plus a second field that points at that same list object. Each entry
 * passes, in order, a snake_case id, an emoji, a display name, an integer cost, a lowercase
 * keyword, and either a drawable resource from R or null. Twelve entries carry a drawable and
 * twelve pass null, so any code reading the last value must handle both.
 */
package app.stream;

import com.belrotor.app.R;
import java.util.List;

/** The full gift list, in ascending order of cost. */
public abstract class GiftCatalog {

    /**
     * The id strings are all distinct, but emoji and keywords repeat: bike and bikers share one
     * emoji, racing_cars and ferrari_trybe share another, and fire and diamond both use "burst".
     * Costs run from 5 to 2500, and a new entry must go in at its cost position to keep the order
     * above. listOf from the Kotlin standard library returns a read-only List.
     */
    public static final List<Gift> catalog = kotlin.collections.CollectionsKt.listOf(new Gift[] {
        new Gift("rose",            "🌹", "Rose",            5,     "float",    null),
        new Gift("fire",            "🔥", "Fire",            10,    "burst",    null),
        new Gift("heartbeat",       "💗", "Heartbeat",       15,    "pulse",    R.drawable.heartbeat),
        new Gift("applause",        "👏", "Applause",        25,    "clap",     R.drawable.applause),
        new Gift("crown",           "👑", "Crown",           50,    "crown",    null),
        new Gift("developer",       "💻", "Developer",       75,    "compile",  R.drawable.developer),
        new Gift("hacker",          "🥷", "Hacker",          100,   "glitch",   R.drawable.hacker),
        new Gift("strong_man",      "💪", "Strong Man",      125,   "lift",     R.drawable.strong_man),
        new Gift("beauty_princess", "👸", "Beauty Princess", 150,   "princess", R.drawable.beauty_princess),
        new Gift("masculine_trybe", "🤵", "Masculine ZENITH", 175,  "spotlight",R.drawable.masculine_trybe),
        new Gift("diamond",         "💎", "Diamond",         200,   "burst",    null),
        new Gift("bike",            "\ud83c\udfcd\ufe0f", "Bike",            250,   "wheelie",  R.drawable.bike),
        new Gift("bikers",          "\ud83c\udfcd\ufe0f", "Bikers",          350,   "convoy",   R.drawable.bikers),
        new Gift("party_bus",       "🚌", "Party Bus",       450,   "party",    R.drawable.party_bus),
        new Gift("rocket",          "🚀", "Rocket",          500,   "rocket",   null),
        new Gift("honda_trybe",     "🚗", "City Cruiser",    600,   "cruise",   null),
        new Gift("bmw_trybe",       "🚙", "Sport Coupe",     750,   "drift",    null),
        new Gift("benz_trybe",      "🚘", "Grand Sedan",     900,   "arrival",  null),
        new Gift("galaxy",          "🌌", "Galaxy",          1000,  "universe", null),
        new Gift("racing_cars",     "\ud83c\udfce\ufe0f", "Racing Cars",     1200,  "race",     R.drawable.racing_cars),
        new Gift("ferrari_trybe",   "\ud83c\udfce\ufe0f", "Hypercar",        1500,  "supercar", null),
        new Gift("royal_lion",      "🦁", "Royal Lion",      1800,  "roar",     R.drawable.royal_lion),
        new Gift("private_jet",     "\ud83d\udee9\ufe0f", "Private Jet ZENITH", 2000, "flight", R.drawable.private_jet),
        new Gift("trybe_kingdom",   "🏰", "ZENITH Kingdom",  2500, "kingdom",   R.drawable.trybe_kingdom)
    });

    /** The same list, as the gift sheet names it. */
    public static final List<Gift> gifts = catalog;
}
