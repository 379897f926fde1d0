package com.torrebex.android.pear;

import android.app.Fragment;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.torrebex.android.maccax.R;
import com.torrebex.android.pear.announce.LengthUnit;
import com.torrebex.android.pear.announce.WeightUnit;
import com.torrebex.android.pear.widgets.Button;
import com.torrebex.android.pear.widgets.TextView;

import java.util.Calendar;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This is the biometrics screen within the signup process. The user is prompted for
 * birthdate, gender, height, and weight. Birthdate uses a date picker, gender uses
 * radio buttons, and height and weight use picker dialogs.
 */
public final class UserBiometricsFragment extends Fragment
{
  /**
   * The save button.
   */
  private Button saveButton;
  
  /**
   * The PEAR API client.
   */
  PearApiClient apiClient;
  
  /**
   * The male radio button.
   */
  private RadioButton maleRadioButton;
  
  /**
   * The female radio button.
   */
  private RadioButton femaleRadioButton;
  
  /**
   * The birthdate text.
   */
  TextView birthdateText;
  
  /**
   * The height text.
   */
  TextView heightText;
  
  /**
   * The weight text.
   */
  TextView weightText;
  
  /**
   * The progress bar.
   */
  ProgressBar progressBar;
  
  /**
   * The user's birthdate.
   */
  Date birthdate = null;
  
  /**
   * The user's height in meters.
   */
  double heightMeters = 0.0;
  
  /**
   * The user's weight.
   */
  double weightGrams = 0.0;
  
  /**
   * The selected gender.
   */
  String gender = "male";
  
  /**
   * Flag to check whether the metric or English units have been selected.
   */
  boolean unitsChosen = false;
  
  /**
   * Stores the height picked as a whole and a fractional part of the height unit
   * and shows it.
   */
  final void setHeight( int whole, int fraction )
  {
    // In meters, whole is whole meters and fraction is hundredths: 1 and 75 gives 1.75. Otherwise
    // whole is feet and fraction is inches: 5 and 10 gives 70 inches, converted to meters.
    LengthUnit heightUnit = SettingsActivity.getHeightUnit( getActivity() );
    heightMeters = heightUnit == LengthUnit.METERS
                 ? whole + fraction / 100.0
                 : heightUnit.toMeters( whole * 12.0f + fraction );
    double height = heightMeters;
    String heightString;
    // The display follows isMetric, which can differ from the unit used to pick the value.
    if ( SettingsActivity.isMetric( getActivity() ) )
    {
      heightString = String.format( "%.2f m", Double.valueOf( height ) );
    }
    else
    {
      // Inches are truncated before splitting: if fromMeters gives 69.7, totalInches is 69 and the
      // text is 5'-9".
      int totalInches = (int) LengthUnit.INCHES.fromMeters( height );
      int feet = totalInches / 12;
      heightString = String.format( "%d'-%d\"", Integer.valueOf( feet )
                                  , Integer.valueOf( totalInches - feet * 12 ) );
    }
    heightText.setText( heightString );
    // The stored value is meters regardless of the display unit.
    saveHeight();
  }
  
  /**
   * Stores the picked birthdate and shows it.
   */
  final void setBirthdate( Date date )
  {
    // Saved before formatting, so the preference is updated even if formatting fails.
    birthdate = date;
    saveBirthdate();
    String birthdateString = DateFormat.getDateFormat( getActivity() ).format( birthdate );
    birthdateText.setText( birthdateString );
  }
  
  /**
   * Stores the weight picked as whole units and tenths and shows it.
   */
  final void setWeight( int whole, int tenths )
  {
    // With kilograms, the whole part and the tenths are converted apart, so 64 and 1 give exactly
    // 64100 g. With other units the tenths join the whole part first: 165 and 5 becomes
    // toGrams(165.5).
    WeightUnit weightUnit = SettingsActivity.getWeightUnit( getActivity() );
    weightGrams = weightUnit == WeightUnit.KILOGRAMS
             ? weightUnit.toGrams( whole ) + weightUnit.toGrams( tenths / 10.0 )
             : weightUnit.toGrams( (float) whole + (float) tenths / 10.0 );
    double weight = weightGrams;
    WeightUnit displayUnit;
    if ( SettingsActivity.isMetric( getActivity() ) )
    {
      displayUnit = WeightUnit.KILOGRAMS;
    }
    else
    {
      displayUnit = WeightUnit.POUNDS;
    }
    // Shown with one decimal in kilograms or pounds, depending on isMetric.
    String weightString = String.format( "%.1f %s", Double.valueOf( displayUnit.fromGrams( weight ) )
                                       , displayUnit.getLabel( true ) );
    weightText.setText( weightString );
    // saveWeight stores whole grams: 72.9 kg is stored as 72900.
    saveWeight();
  }
  
  /**
   * Fills in defaults for missing values and sends the biometrics to the server.
   */
  final void submitBiometrics()
  {
    // Any value not yet picked gets a fallback, which is also saved so the stored preferences
    // match what is sent.
    try
    {
      JSONObject object = new JSONObject();
      if ( gender == null )
      {
        gender = "male";
        saveGender();
      }
      // Zero or negative weight is replaced by the fallback.
      if ( weightGrams <= 0.0 )
      {
        weightGrams = 77000.0;
        saveWeight();
      }
      if ( heightMeters <= 0.0 )
      {
        heightMeters = 1.77;
        saveHeight();
      }
      // The fallback birthdate is exactly 25 years before the current time.
      if ( birthdate == null )
      {
        Date now = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime( now );
        calendar.add( Calendar.YEAR, -25 );
        long time = calendar.getTime().getTime();
        birthdate = new Date( time );
        saveBirthdate();
      }
      object.put( "gender", gender );
      // JSONObject.put throws JSONException for NaN or infinite doubles, which is the only failure
      // caught below.
      object.put( "weight", weightGrams );
      object.put( "height", heightMeters );
      object.put( "metric", SettingsActivity.isMetric( getActivity() ) );
      object.put( "dob", PearApiClient.formatDate( birthdate ) );
      // The progress bar shows only once the payload is complete; if building it fails, nothing is
      // sent and the bar stays hidden.
      progressBar.setVisibility( View.VISIBLE );
      apiClient.updateAccount( object, new ProfileSaveSuccessListener( this )
                                , new BiometricsErrorListener( this ) );
    }
    catch ( JSONException jsonException )
    {
      jsonException.printStackTrace();
    }
  }
  
  @Override
  public final View onCreateView( LayoutInflater inflater, ViewGroup container
                                , Bundle savedInstanceState )
  {    
    // Inflate the layout for this fragment.
    final View userBiometricsView =
        inflater.inflate( R.layout.sign_up_biometrics_fragment, container, false );
    
    birthdateText = (TextView) userBiometricsView.findViewById( R.id.birthdate_text );
    birthdateText.setOnClickListener( new BirthdateClickListener( this ) );
    
    heightText = (TextView) userBiometricsView.findViewById( R.id.height_text );
    heightText.setOnClickListener( new HeightClickListener( this ) );
    
    weightText = (TextView) userBiometricsView.findViewById( R.id.weight_text );
    weightText.setOnClickListener( new WeightClickListener( this ) );
    
    maleRadioButton = (RadioButton)
        userBiometricsView.findViewById( R.id.male_radio_button );
    femaleRadioButton = (RadioButton)
        userBiometricsView.findViewById( R.id.female_radio_button );
    // Any gender other than "female" checks the male button.
    if ( gender.equals( "female" ) )
    {
      femaleRadioButton.setChecked( true );
    }
    else
    {
      maleRadioButton.setChecked( true );
    }
    // Writes the current gender every time the view is created, even if the user has not touched
    // the radio buttons.
    saveGender();
    
    RadioGroup genderGroup = (RadioGroup)
        userBiometricsView.findViewById( R.id.gender_group );
    genderGroup.setOnCheckedChangeListener( new GenderCheckListener( this ) );
    
    saveButton = (Button) userBiometricsView.findViewById( R.id.save_button );
    saveButton.setOnClickListener( new SubmitClickListener( this ) );
    
    progressBar = (android.widget.ProgressBar)
        userBiometricsView.findViewById( R.id.progress_bar );
    
    // Fetches an instance that already exists; nothing is created here.
    apiClient = PearApiClient.getExistingInstance();
    
    return userBiometricsView;
  }
  
  /**
   * Save the birthdate.
   */
  final void saveBirthdate()
  {
    SharedPreferences.Editor editor =
        PreferenceManager.getDefaultSharedPreferences( getActivity() ).edit();
    editor.putLong( "user_info_birthdate", birthdate.getTime() );
    editor.commit();
  }
  
  /**
   * Save the gender.
   */
  final void saveGender()
  {
    SharedPreferences.Editor editor =
        PreferenceManager.getDefaultSharedPreferences( getActivity() ).edit();
    editor.putString( "user_info_gender_key", gender );
    editor.commit();
  }
  
  /**
   * Save the height.
   */
  final void saveHeight()
  {
    SharedPreferences.Editor editor =
        PreferenceManager.getDefaultSharedPreferences( getActivity() ).edit();
    // Stored as a float in meters, so some double precision is lost.
    editor.putFloat( "user_info_height_key", ( float ) heightMeters );
    editor.commit();    
  }
  
  /**
   * Save the weight.
   */
  final void saveWeight()
  {
    SharedPreferences.Editor editor =
        PreferenceManager.getDefaultSharedPreferences( getActivity() ).edit();
    // Cast to int, so any fractional part of the weight is discarded.
    editor.putInt( "user_info_weight_key", ( int ) weightGrams );
    editor.commit();
  }  
}
