// Stand-in for afinal's FinalDb, written for this project: a small ORM over Android's SQLite.
// Entity fields map to columns of the same name; the table is @Table's name or the class name with
// dots replaced; the key is the @Id field or a field named id (an int or long key autoincrements).
// Tables are created on first use. Null field values are left out of inserts and updates.
package net.tsz.afinal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Table;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class FinalDb {

	public interface DbUpdateListener {
		void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);
	}

	private static final HashMap<String, FinalDb> instances = new HashMap<String, FinalDb>();

	private final Context context;
	private final SQLiteDatabase db;
	private final boolean debug;
	private final Set<String> knownTables = new HashSet<String>();

	public static synchronized FinalDb create(Context context, String dbName, boolean isDebug, int dbVersion,
			DbUpdateListener listener) {
		Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		FinalDb finalDb = instances.get(dbName);
		if (finalDb == null || finalDb.context != app || !finalDb.db.isOpen()) {
			finalDb = new FinalDb(app, dbName, isDebug, dbVersion, listener);
			instances.put(dbName, finalDb);
		}
		return finalDb;
	}

	private FinalDb(Context context, String dbName, boolean isDebug, int dbVersion, final DbUpdateListener listener) {
		this.context = context;
		this.debug = isDebug;
		this.db = new SQLiteOpenHelper(context, dbName, null, dbVersion) {
			@Override
			public void onCreate(SQLiteDatabase d) {
			}

			@Override
			public void onUpgrade(SQLiteDatabase d, int oldVersion, int newVersion) {
				// Unlike afinal, which drops every table when no listener is given, this stub
				// always hands the upgrade to the listener.
				listener.onUpgrade(d, oldVersion, newVersion);
			}
		}.getWritableDatabase();
	}

	public void save(Object entity) {
		Class<?> clazz = entity.getClass();
		checkTableExist(clazz);
		Field id = idField(clazz);
		ContentValues values = values(entity);
		if (id != null && !isAutoId(id)) {
			put(values, idColumn(id), get(id, entity));
		}
		long rowId = db.insertOrThrow(table(clazz), null, values);
		if (id != null && isAutoId(id) && rowId != -1) {
			// Writes the generated key back into the entity, which afinal's save leaves unset
			// (afinal has saveBindId for that).
			setValue(id, entity, rowId);
		}
	}

	public void update(Object entity) {
		Field id = idField(entity.getClass());
		update(entity, idColumn(id) + " = " + android.database.DatabaseUtils.sqlEscapeString(String.valueOf(get(id, entity))));
	}

	public void update(Object entity, String strWhere) {
		checkTableExist(entity.getClass());
		log("update " + table(entity.getClass()) + " where " + strWhere);
		db.update(table(entity.getClass()), values(entity), strWhere, null);
	}

	public <T> List<T> findAll(Class<T> clazz) {
		return findAllByWhere(clazz, null, null);
	}

	public <T> List<T> findAll(Class<T> clazz, String orderBy) {
		return findAllByWhere(clazz, null, orderBy);
	}

	public <T> List<T> findAllByWhere(Class<T> clazz, String strWhere) {
		return findAllByWhere(clazz, strWhere, null);
	}

	public <T> List<T> findAllByWhere(Class<T> clazz, String strWhere, String orderBy) {
		checkTableExist(clazz);
		log("select " + table(clazz) + " where " + strWhere + " order by " + orderBy);
		List<T> list = new ArrayList<T>();
		Cursor cursor = db.query(table(clazz), null, strWhere, null, null, null, orderBy);
		try {
			Field id = idField(clazz);
			List<Field> fields = fields(clazz);
			while (cursor.moveToNext()) {
				T entity = newInstance(clazz);
				if (id != null) {
					read(cursor, idColumn(id), id, entity);
				}
				for (Field f : fields) {
					read(cursor, f.getName(), f, entity);
				}
				list.add(entity);
			}
		} finally {
			cursor.close();
		}
		return list;
	}

	public void deleteByWhere(Class<?> clazz, String strWhere) {
		checkTableExist(clazz);
		log("delete " + table(clazz) + " where " + strWhere);
		db.delete(table(clazz), strWhere, null);
	}

	/** Creates the entity's table when it does not exist yet. */
	public synchronized void checkTableExist(Class<?> clazz) {
		String table = table(clazz);
		if (knownTables.contains(table)) {
			return;
		}
		Cursor c = db.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type='table' AND name=?", new String[] { table });
		boolean exists = c.moveToFirst() && c.getInt(0) > 0;
		c.close();
		if (!exists) {
			Field id = idField(clazz);
			StringBuilder sql = new StringBuilder("CREATE TABLE " + table + " (");
			// With no key field this stub adds an autoincrement id column; afinal refuses such a
			// class with an exception.
			if (id == null || isAutoId(id)) {
				sql.append(id == null ? "id" : idColumn(id)).append(" INTEGER PRIMARY KEY AUTOINCREMENT");
			} else {
				sql.append(idColumn(id)).append(' ').append(sqlType(id.getType())).append(" PRIMARY KEY");
			}
			for (Field f : fields(clazz)) {
				sql.append(", ").append(f.getName()).append(' ').append(sqlType(f.getType()));
			}
			sql.append(')');
			log(sql.toString());
			db.execSQL(sql.toString());
		}
		knownTables.add(table);
	}

	private void log(String msg) {
		if (debug) {
			Log.d("FinalDb", msg);
		}
	}

	private static String table(Class<?> clazz) {
		Table t = clazz.getAnnotation(Table.class);
		return t != null && t.name().length() > 0 ? t.name() : clazz.getName().replace('.', '_');
	}

	private static Field idField(Class<?> clazz) {
		Field byName = null;
		for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
			for (Field f : c.getDeclaredFields()) {
				if (f.isAnnotationPresent(Id.class)) {
					f.setAccessible(true);
					return f;
				}
				if (byName == null && ("id".equals(f.getName()) || "_id".equals(f.getName())) && sqlType(f.getType()) != null) {
					byName = f;
				}
			}
		}
		if (byName != null) {
			byName.setAccessible(true);
		}
		return byName;
	}

	private static String idColumn(Field id) {
		Id a = id.getAnnotation(Id.class);
		return a != null && a.column().length() > 0 ? a.column() : id.getName();
	}

	private static boolean isAutoId(Field id) {
		Class<?> t = id.getType();
		return t == int.class || t == Integer.class || t == long.class || t == Long.class;
	}

	/** The mapped fields other than the key: instance fields of the supported types. */
	private static List<Field> fields(Class<?> clazz) {
		Field id = idField(clazz);
		List<Field> list = new ArrayList<Field>();
		for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
			for (Field f : c.getDeclaredFields()) {
				int m = f.getModifiers();
				if (f.equals(id) || Modifier.isStatic(m) || Modifier.isTransient(m) || sqlType(f.getType()) == null) {
					continue;
				}
				f.setAccessible(true);
				list.add(f);
			}
		}
		return list;
	}

	private static String sqlType(Class<?> t) {
		if (t == String.class || t == char.class || t == Character.class) {
			return "TEXT";
		}
		if (t == double.class || t == Double.class || t == float.class || t == Float.class) {
			return "REAL";
		}
		if (t == int.class || t == Integer.class || t == long.class || t == Long.class || t == short.class
				|| t == Short.class || t == byte.class || t == Byte.class || t == boolean.class
				|| t == Boolean.class || t == Date.class || t == java.sql.Date.class) {
			return "INTEGER";
		}
		return null;
	}

	private static ContentValues values(Object entity) {
		ContentValues values = new ContentValues();
		for (Field f : fields(entity.getClass())) {
			put(values, f.getName(), get(f, entity));
		}
		return values;
	}

	private static void put(ContentValues values, String column, Object v) {
		if (v == null) {
			return;
		}
		if (v instanceof Boolean) {
			values.put(column, ((Boolean) v) ? 1 : 0);
		} else if (v instanceof Date) {
			values.put(column, ((Date) v).getTime());
		} else if (v instanceof Number) {
			if (v instanceof Double || v instanceof Float) {
				values.put(column, ((Number) v).doubleValue());
			} else {
				values.put(column, ((Number) v).longValue());
			}
		} else {
			values.put(column, v.toString());
		}
	}

	private static Object get(Field f, Object entity) {
		try {
			return f.get(entity);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	private static void read(Cursor cursor, String column, Field f, Object entity) {
		int i = cursor.getColumnIndex(column);
		if (i < 0 || cursor.isNull(i)) {
			return;
		}
		Class<?> t = f.getType();
		Object v;
		if (t == String.class) {
			v = cursor.getString(i);
		} else if (t == char.class || t == Character.class) {
			String s = cursor.getString(i);
			v = s.length() > 0 ? s.charAt(0) : null;
		} else if (t == double.class || t == Double.class || t == float.class || t == Float.class) {
			v = cursor.getDouble(i);
		} else if (t == boolean.class || t == Boolean.class) {
			v = cursor.getInt(i) != 0;
		} else if (t == Date.class) {
			v = new Date(cursor.getLong(i));
		} else if (t == java.sql.Date.class) {
			v = new java.sql.Date(cursor.getLong(i));
		} else {
			v = cursor.getLong(i);
		}
		setValue(f, entity, v);
	}

	private static void setValue(Field f, Object entity, Object v) {
		if (v == null) {
			return;
		}
		Class<?> t = f.getType();
		if (v instanceof Number) {
			Number n = (Number) v;
			if (t == int.class || t == Integer.class) {
				v = n.intValue();
			} else if (t == long.class || t == Long.class) {
				v = n.longValue();
			} else if (t == short.class || t == Short.class) {
				v = n.shortValue();
			} else if (t == byte.class || t == Byte.class) {
				v = n.byteValue();
			} else if (t == float.class || t == Float.class) {
				v = n.floatValue();
			} else if (t == String.class) {
				v = n.toString();
			}
		}
		try {
			f.set(entity, v);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	private static <T> T newInstance(Class<T> clazz) {
		try {
			Constructor<T> c = clazz.getDeclaredConstructor();
			c.setAccessible(true);
			return c.newInstance();
		} catch (Exception e) {
			throw new RuntimeException("FinalDb cannot create " + clazz.getName(), e);
		}
	}
}
