/*
 * Deletes the location and heart-rate rows whose SessionId matches the session, then the session
 * row itself, so no child rows are left for a removed session. The bulk deletes do not detach
 * cached entities, so objects already loaded for these rows may stay in the DAO cache.
 */
package com.torrebex.android.pear;

import com.torrebex.android.pear.log.dao.HeartRateDao;
import com.torrebex.android.pear.log.dao.LocationDao;
import com.torrebex.android.pear.log.dao.Session;

final class SessionDeleteTask implements Runnable {

    private LogService service;
    private Session session;

    SessionDeleteTask(LogService service, Session session) {
        this.service = service;
        this.session = session;
    }

    @Override
    public void run() {
        de.greenrobot.dao.query.QueryBuilder.internalCreate(service.locationDao).where(LocationDao.Properties.SessionId.eq(session.getId())).buildDelete().executeDeleteWithoutDetachingEntities();
        de.greenrobot.dao.query.QueryBuilder.internalCreate(service.heartRateDao).where(HeartRateDao.Properties.SessionId.eq(session.getId())).buildDelete().executeDeleteWithoutDetachingEntities();
        service.sessionDao.delete(session);
    }

}
