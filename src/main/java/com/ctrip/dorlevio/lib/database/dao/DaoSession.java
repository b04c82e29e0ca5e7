package com.ctrip.dorlevio.lib.database.dao;

public class DaoSession {
}
