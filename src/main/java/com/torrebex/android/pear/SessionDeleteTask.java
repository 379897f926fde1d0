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

    /**
     * Location and heart-rate rows keyed on this session's id are handled before the session
     * itself is passed to sessionDao.
     */
    @Override
    public void run() {
        b.a.a.c.c_2.a(service.locationDao).a(LocationDao.Properties.SessionId.a(session.getId())).b().b();
        b.a.a.c.c_2.a(service.heartRateDao).a(HeartRateDao.Properties.SessionId.a(session.getId())).b().b();
        service.sessionDao.e(session);
    }

}
