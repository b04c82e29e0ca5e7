/*
 * greenDAO converter that stores joda-time DateTime values as epoch-millisecond longs and rebuilds
 * them from those longs on read.
 */
package com.ctrip.ibu.localization.dbcore;

import org.greenrobot.greendao.converter.PropertyConverter;
import org.joda.time.DateTime;

public class DateTimeCovert implements PropertyConverter<DateTime, Long> {
    @Override
    public DateTime convertToEntityProperty(Long databaseValue) {
        //根据数据库当中的long 构建joda-time的DateTime对象
        return new DateTime(databaseValue);
    }

    @Override
    public Long convertToDatabaseValue(DateTime entityProperty) {
        //根据你属性当中joda-time的DateTime 属性获取到long类型的毫秒，并返
        return entityProperty.getMillis();
    }
}
