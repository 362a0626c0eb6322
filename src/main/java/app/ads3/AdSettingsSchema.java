/*
 * Keeps the CREATE TABLE statement for adsettings, whose rows are unique per pair of setting name
 * and setting key; IF NOT EXISTS lets it run repeatedly.
 */
package app.ads3;

public class AdSettingsSchema {
      public static String createTableSql = "CREATE TABLE IF NOT EXISTS adsettings (" +
                "setting_name TEXT," +
                "setting_key TEXT, " +
                "setting_value TEXT, " +
                "PRIMARY KEY(setting_name,setting_key))";
}
