package com.solrano.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * What the stand-in server holds, shared by every endpoint group: the records the app's beans are read from,
 * as JSON objects with the beans' field names. Each kind starts from stubs/server/seed/KIND.json when that file
 * exists (a JSON array); what the app posts is added to it in memory.
 */
public class Store {

	private static final Map<String, List<JsonObject>> KINDS = new HashMap<>();
	private static final Map<String, Integer> LAST_IDS = new HashMap<>();

	/** The records of one kind (e.g. "accounts", "topics", "replies"), oldest first; callers synchronize on it. */
	public static synchronized List<JsonObject> all(String kind) {
		List<JsonObject> list = KINDS.get(kind);
		if (list == null) {
			list = new ArrayList<>();
			try {
				if (new File("stubs/server/seed/" + kind + ".json").exists()) {
					JsonArray seed = StandInServer.seed(kind).getAsJsonArray();
					for (JsonElement e : seed) {
						list.add(e.getAsJsonObject());
					}
				}
			} catch (Exception e) {
				throw new IllegalStateException("bad seed " + kind, e);
			}
			KINDS.put(kind, list);
		}
		return list;
	}

	/** The first record of a kind whose field equals the value (compared as text), or null. */
	public static JsonObject find(String kind, String field, Object value) {
		List<JsonObject> list = all(kind);
		synchronized (list) {
			for (JsonObject o : list) {
				if (o.has(field) && !o.get(field).isJsonNull() && o.get(field).getAsString().equals(String.valueOf(value))) {
					return o;
				}
			}
		}
		return null;
	}

	/** The records of a kind whose field equals the value (compared as text). */
	public static List<JsonObject> where(String kind, String field, Object value) {
		List<JsonObject> found = new ArrayList<>();
		List<JsonObject> list = all(kind);
		synchronized (list) {
			for (JsonObject o : list) {
				if (o.has(field) && !o.get(field).isJsonNull() && o.get(field).getAsString().equals(String.valueOf(value))) {
					found.add(o);
				}
			}
		}
		return found;
	}

	/** Adds a record, giving it the next id in idField (above every id the kind already holds). */
	public static JsonObject add(String kind, String idField, JsonObject record) {
		List<JsonObject> list = all(kind);
		synchronized (list) {
			int last = LAST_IDS.containsKey(kind) ? LAST_IDS.get(kind) : 0;
			for (JsonObject o : list) {
				if (o.has(idField)) {
					last = Math.max(last, o.get(idField).getAsInt());
				}
			}
			LAST_IDS.put(kind, last + 1);
			record.addProperty(idField, last + 1);
			list.add(record);
		}
		return record;
	}

	/** The account a log-in ticket (lxt) belongs to, or null. */
	public static JsonObject accountByLxt(String lxt) {
		return lxt == null || lxt.isEmpty() ? null : find("accounts", "lxt", lxt);
	}

	/** A page (1-based) of a list. */
	public static <T> List<T> page(List<T> list, int page, int size) {
		int from = Math.max(0, (Math.max(page, 1) - 1) * size);
		return from >= list.size() ? new ArrayList<T>() : new ArrayList<>(list.subList(from, Math.min(list.size(), from + size)));
	}
}
