// Stand-in for the RX SDK's splash display setting (com.alrebex.cache.database.entity.Setting); the stand-in
// store doesn't filter by it.
package com.alrebex.cache.database.entity;

public class Setting {
}
