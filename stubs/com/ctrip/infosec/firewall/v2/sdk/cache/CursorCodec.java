// Stand-in for the maker's privacy-firewall SDK (com.ctrip.infosec.firewall.v2.sdk): turns a query Cursor
// into a string for ExpiringStringCache and back into a Cursor (a MatrixCursor with the same columns and
// rows). Format: JSON {"columns":[...],"rows":[[...],...]}; blobs as {"b":base64}. encode/serialize and
// decode/deserialize are the names callers use. A null cursor encodes to null; decoding closes nothing.
package com.ctrip.infosec.firewall.v2.sdk.cache;

import android.database.Cursor;
import android.database.MatrixCursor;
import android.util.Base64;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CursorCodec {
    protected CursorCodec() {
    }

    public static String encode(Object value) {
        if (!(value instanceof Cursor)) {
            return null;
        }
        Cursor cursor = (Cursor) value;
        try {
            JSONObject out = new JSONObject();
            JSONArray columns = new JSONArray();
            for (String name : cursor.getColumnNames()) {
                columns.put(name);
            }
            JSONArray rows = new JSONArray();
            int n = cursor.getColumnCount();
            cursor.moveToPosition(-1);
            while (cursor.moveToNext()) {
                JSONArray row = new JSONArray();
                for (int i = 0; i < n; i++) {
                    switch (cursor.getType(i)) {
                        case Cursor.FIELD_TYPE_NULL:
                            row.put(JSONObject.NULL);
                            break;
                        case Cursor.FIELD_TYPE_INTEGER:
                            row.put(cursor.getLong(i));
                            break;
                        case Cursor.FIELD_TYPE_FLOAT:
                            row.put(cursor.getDouble(i));
                            break;
                        case Cursor.FIELD_TYPE_BLOB:
                            row.put(new JSONObject().put("b", Base64.encodeToString(cursor.getBlob(i), Base64.NO_WRAP)));
                            break;
                        default:
                            row.put(cursor.getString(i));
                    }
                }
                rows.put(row);
            }
            cursor.moveToPosition(-1);
            out.put("columns", columns);
            out.put("rows", rows);
            return out.toString();
        } catch (JSONException e) {
            return null;
        }
    }

    public static Object decode(String text) {
        if (text == null) {
            return null;
        }
        try {
            JSONObject in = new JSONObject(text);
            JSONArray columns = in.getJSONArray("columns");
            String[] names = new String[columns.length()];
            for (int i = 0; i < names.length; i++) {
                names[i] = columns.getString(i);
            }
            MatrixCursor cursor = new MatrixCursor(names);
            JSONArray rows = in.getJSONArray("rows");
            for (int r = 0; r < rows.length(); r++) {
                JSONArray row = rows.getJSONArray(r);
                Object[] values = new Object[names.length];
                for (int i = 0; i < names.length; i++) {
                    Object v = row.isNull(i) ? null : row.get(i);
                    if (v instanceof JSONObject) {
                        v = Base64.decode(((JSONObject) v).getString("b"), Base64.NO_WRAP);
                    }
                    values[i] = v;
                }
                cursor.addRow(values);
            }
            return cursor;
        } catch (JSONException e) {
            return null;
        }
    }

    public static String serialize(Object value) {
        return encode(value);
    }

    public static Object deserialize(String text) {
        return decode(text);
    }
}
