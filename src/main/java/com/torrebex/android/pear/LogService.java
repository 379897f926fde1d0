package com.torrebex.android.pear;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.torrebex.android.pear.announce.SummaryRange;
import com.torrebex.android.pear.log.dao.DaoMaster;
import com.torrebex.android.pear.log.dao.DaoSession;
import com.torrebex.android.pear.log.dao.HeartRate;
import com.torrebex.android.pear.log.dao.HeartRateDao;
import com.torrebex.android.pear.log.dao.Location;
import com.torrebex.android.pear.log.dao.LocationDao;
import com.torrebex.android.pear.log.dao.Plan;
import com.torrebex.android.pear.log.dao.PlanDao;
import com.torrebex.android.pear.log.dao.ScheduledWorkout;
import com.torrebex.android.pear.log.dao.ScheduledWorkoutDao;
import com.torrebex.android.pear.log.dao.Session;
import com.torrebex.android.pear.log.dao.SessionDao;
import com.torrebex.android.pear.log.dao.Workout;
import com.torrebex.android.pear.log.dao.WorkoutDao;
import com.torrebex.android.pear.log.dao.WorkoutZoneInterval;
import com.torrebex.android.pear.log.dao.WorkoutZoneIntervalDao;
import com.torrebex.android.pear.migration.ProductionOpenHelper;

import de.greenrobot.dao.query.QueryBuilder;
import de.greenrobot.dao.query.WhereCondition;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The app's local database: workout sessions with their heart rate, location and zone logs,
 * plans (sku in Plan.uuid, download status in Plan.videoUrl, scheduled flag in Plan.active), the
 * download status of single workouts and the scheduled workouts. Opened once per process through
 * ProductionOpenHelper, which runs the migrations on an upgrade.
 */
public final class LogService {

    private static final String DATABASE_NAME = "pear-db";
    /** Status of a plan that is known but not downloaded yet. */
    private static final String NOT_DOWNLOADED = "not_downloaded";

    private static LogService instance;

    private final SQLiteDatabase db;
    private final DaoSession daoSession;
    final SessionDao sessionDao;
    final LocationDao locationDao;
    final HeartRateDao heartRateDao;
    private final WorkoutZoneIntervalDao zoneIntervalDao;
    private final PlanDao planDao;
    private final WorkoutDao workoutDao;
    private final ScheduledWorkoutDao scheduledWorkoutDao;

    private LogService(Context context) {
        db = new ProductionOpenHelper(context, DATABASE_NAME, null).getWritableDatabase();
        daoSession = new DaoMaster(db).newSession();
        sessionDao = daoSession.getSessionDao();
        locationDao = daoSession.getLocationDao();
        heartRateDao = daoSession.getHeartRateDao();
        zoneIntervalDao = daoSession.getWorkoutZoneIntervalDao();
        planDao = daoSession.getPlanDao();
        workoutDao = daoSession.getWorkoutDao();
        scheduledWorkoutDao = daoSession.getScheduledWorkoutDao();
    }

    public static synchronized LogService getInstance(Context context) {
        if (instance == null) {
            instance = new LogService(context.getApplicationContext());
        }
        return instance;
    }

    public static synchronized void clearInstance() {
        if (instance != null) {
            instance.db.close();
            instance = null;
        }
    }

    // Sessions

    /** Starts the session of a workout; sportType is the sku of the item the workout belongs to. */
    public Session createSession(String title, String workoutId, String sportType) {
        Session session = new Session();
        session.setDate(new Date());
        session.setUuid(UUID.randomUUID().toString());
        session.setTitle(title);
        session.setWorkoutUuid(workoutId);
        session.setPlanSku(sportType);
        session.setUserUuid(UserPrefs.getUserUuid());
        sessionDao.insert(session);
        return session;
    }

    public void updateSession(Session session) {
        sessionDao.update(session);
    }

    public Session getSession(long id) {
        return sessionDao.load(id);
    }

    /** All sessions, newest first. */
    public Cursor getSessionsCursor() {
        return db.query(SessionDao.TABLENAME, sessionDao.getAllColumns(), null, null, null, null,
                SessionDao.Properties.Date.columnName + " DESC");
    }

    /** Sessions marked as not posted (saved, or a failed upload), completed or not. */
    public List<Session> getUnpostedSessions() {
        return sessionDao.queryBuilder()
                .where(SessionDao.Properties.ResultsPosted.eq(false))
                .orderAsc(SessionDao.Properties.Date).list();
    }

    /** Deletes the session with its heart rate and location logs, in one transaction. */
    public void runSessionTransaction(Session session) {
        daoSession.runInTx(new SessionDeleteTask(this, session));
    }

    public void logHeartRate(Session session, int bpm, short offset) {
        session.setHrActive(true);
        heartRateDao.insert(new HeartRate(null, session.getId(), new Date(), (short) bpm, offset));
    }

    public void logLocation(Session session, android.location.Location location, short offset) {
        session.setLocActive(true);
        locationDao.insert(new Location(null, session.getId(), offset, new Date(),
                location.getLatitude(), location.getLongitude(), location.getAltitude(), location.getAccuracy()));
    }

    /** Records a change of the target zone. */
    public void logEvent(Session session, int zone, short offset) {
        zoneIntervalDao.insert(new WorkoutZoneInterval(null, session.getId(), zone, offset));
    }

    /**
     * Totals of the sessions in the range, ending now: the count in heartRate, the time in
     * seconds in altitude, the distance in metres in latitude and the calories in longitude.
     */
    public TrackPoint getSessionStats(SummaryRange range) {
        TrackPoint stats = new TrackPoint(this);
        QueryBuilder<Session> query = sessionDao.queryBuilder();
        if (range.getDurationSeconds() > 0) {
            query.where(SessionDao.Properties.Date.ge(
                    new Date(System.currentTimeMillis() - range.getDurationSeconds() * 1000)));
        }
        for (Session session : query.list()) {
            stats.heartRate++;
            stats.altitude += session.getTotalTime();
            stats.latitude += session.getTotalDistance();
            stats.longitude += session.getTotalCalories();
        }
        return stats;
    }

    // Plans

    public List<Plan> getPlans() {
        return planDao.loadAll();
    }

    /** The plan of that sku, matched ignoring case, or null. */
    public Plan getPlan(String sku) {
        List<Plan> plans = planDao.queryBuilder()
                .where(new WhereCondition.StringCondition("SKU = ? COLLATE NOCASE", sku)).list();
        return plans.isEmpty() ? null : plans.get(0);
    }

    public Plan findPlanBySku(String sku) {
        return getPlan(sku);
    }

    public Plan getScheduledPlan() {
        List<Plan> plans = planDao.queryBuilder().where(PlanDao.Properties.Scheduled.eq(true)).list();
        return plans.isEmpty() ? null : plans.get(0);
    }

    public Plan getCurrentPlan() {
        return getScheduledPlan();
    }

    /** Makes the plan of that sku the only scheduled one. */
    public void setScheduledPlan(String sku) {
        for (Plan plan : getPlans()) {
            plan.setActive(plan.getUuid().equalsIgnoreCase(sku));
            planDao.update(plan);
        }
    }

    public Plan updatePlan(Plan plan) {
        planDao.update(plan);
        return plan;
    }

    public void insertPlan(Plan plan) {
        planDao.insertOrReplace(plan);
    }

    public void savePlan(Plan plan) {
        planDao.insertOrReplace(plan);
    }

    /** Adds a plan of the library, not downloaded yet. */
    public void addPlan(JSONObject libraryEntry) {
        addPlanFromJson(libraryEntry);
    }

    /**
     * Stores the plan JSON (sku, title, author, icon_url, description_short, workouts). A plan
     * already stored under that sku is updated and keeps its status.
     */
    public void addPlanFromJson(JSONObject json) {
        String sku = json.optString("sku");
        Plan plan = getPlan(sku);
        if (plan == null) {
            plan = new Plan();
            plan.setUuid(sku);
            plan.setVideoUrl(NOT_DOWNLOADED);
            plan.setActive(false);
        }
        plan.setTitle(json.optString("title", null));
        plan.setAuthor(json.optString("author", null));
        plan.setImageUrl(json.optString("icon_url", null));
        plan.setDescription(json.optString("description_short", null));
        JSONArray workouts = json.optJSONArray("workouts");
        plan.setWorkoutCount(workouts != null ? Integer.valueOf(workouts.length()) : null);
        planDao.insertOrReplace(plan);
    }

    public void removePlan(String sku) {
        Plan plan = getPlan(sku);
        if (plan != null) {
            planDao.delete(plan);
        }
    }

    /** Deletes the plans left marked as downloading and returns how many there were. */
    public int deleteDownloadingPlans() {
        List<Plan> plans = planDao.queryBuilder().where(PlanDao.Properties.Status.eq("downloading")).list();
        planDao.deleteInTx(plans);
        return plans.size();
    }

    /** The plans whose download has not completed (downloading ones included). */
    public List<Plan> getDownloadedPlans() {
        return planDao.queryBuilder().where(PlanDao.Properties.Status.notEq("downloaded")).list();
    }

    /** Plans of more than one workout (or of unknown count). */
    public Cursor getDefaultPlansCursor() {
        return db.query(PlanDao.TABLENAME, planDao.getAllColumns(),
                "WORKOUT_COUNT IS NULL OR WORKOUT_COUNT > ?", new String[] {"1"}, null, null, "TITLE");
    }

    /** Single workouts bought from the store: items of one workout. */
    public Cursor getCustomPlansCursor() {
        return db.query(PlanDao.TABLENAME, planDao.getAllColumns(),
                "WORKOUT_COUNT = ?", new String[] {"1"}, null, null, "TITLE");
    }

    /** Un-schedules: the scheduled workouts are removed. */
    public void reset() {
        clearScheduledWorkouts();
    }

    // Workouts

    /** The download status of the workout, or null when it is unknown. */
    public String getWorkoutData(String id) {
        Workout workout = findWorkout(id);
        return workout != null ? workout.getStatus() : null;
    }

    public void saveWorkoutData(String id, String status) {
        Workout workout = findWorkout(id);
        if (workout == null) {
            workout = new Workout();
            workout.setUuid(id);
        }
        workout.setStatus(status);
        workoutDao.insertOrReplace(workout);
    }

    public void deleteWorkout(String id) {
        Workout workout = findWorkout(id);
        if (workout != null) {
            workoutDao.delete(workout);
        }
    }

    private Workout findWorkout(String id) {
        List<Workout> workouts = workoutDao.queryBuilder().where(WorkoutDao.Properties.Uuid.eq(id)).list();
        return workouts.isEmpty() ? null : workouts.get(0);
    }

    // Schedule

    public void addScheduledWorkout(Date date, String planWorkoutId, String title, String descriptionShort, int index) {
        scheduledWorkoutDao.insert(new ScheduledWorkout(null, 0, date, planWorkoutId, title,
                descriptionShort, UserPrefs.getUserUuid(), index));
    }

    public void clearScheduledWorkouts() {
        scheduledWorkoutDao.deleteAll();
    }

    public int getScheduledWorkoutCount() {
        return (int) scheduledWorkoutDao.count();
    }

    /** The scheduled workouts in date order. */
    public Cursor getScheduledWorkoutsCursor() {
        return db.query(ScheduledWorkoutDao.TABLENAME, scheduledWorkoutDao.getAllColumns(), null, null, null, null,
                ScheduledWorkoutDao.Properties.Date.columnName);
    }

    public ScheduledWorkout getScheduledWorkoutById(long id) {
        return (ScheduledWorkout) scheduledWorkoutDao.load(id);
    }

    /** The first workout scheduled on the calendar day of that date, or null. */
    public ScheduledWorkout getScheduledWorkoutOn(Date date) {
        Calendar day = Calendar.getInstance();
        day.setTime(date);
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        Date start = day.getTime();
        day.add(Calendar.DAY_OF_MONTH, 1);
        List workouts = scheduledWorkoutDao.queryBuilder()
                .where(ScheduledWorkoutDao.Properties.Date.ge(start), ScheduledWorkoutDao.Properties.Date.lt(day.getTime()))
                .orderAsc(ScheduledWorkoutDao.Properties.Date).list();
        return workouts.isEmpty() ? null : (ScheduledWorkout) workouts.get(0);
    }
}
