/*
 * Runs a full-screen visuomotor rotation reaching experiment. While i is 0, keyPressed collects
 * three inputs in order: a block count, a rotation angle and a file name. draw then builds a
 * shuffled target list and steps each trial through three stages: hold at center, timed reach,
 * then feedback. RotateCursor turns the pointer position about the screen center by rot_deg and
 * clamps it to the screen edge. The mX, mY and rx it sets are shared by the drawing code, the
 * scoring and the stage checks. One table row is added per trial, and the table is saved as CSV
 * after the last trial or when Esc is pressed.
 */
import java.awt.AWTException;
import java.awt.Robot;

import javax.swing.JFrame;

import processing.awt.PSurfaceAWT;
import processing.core.PApplet;
import processing.core.PSurface;
import processing.core.PVector;
import processing.data.FloatList;
import processing.data.Table;
import processing.data.TableRow;
import processing.sound.SoundFile;

/**
 * Processing calls settings, then setup once, then draw about FR times a second. keyPressed only
 * edits the setup inputs until the name is confirmed, except for Esc.
 */
public class RotationReachingTask180611 extends PApplet {

  Robot robot;
  SoundFile ding_wav;
   
  
  //////////////////////////////////////////////////////////////////////////////
  //
  // SETUP
  //
  //////////////////////////////////////////////////////////////////////////////  
  // Display angle
  int disp_angle_flag = 1;
   
  // Experiment setup parameters
  int NDeg = 10;
  /**
   * Targets span DegRange degrees from DegStr in NDeg steps. Angles use screen axes with y
   * pointing down, so 225 to 315 lie in the upper half and 270 is straight up.
   */
  int DegStr = 225;
  int DegRange = 90; 
  int fontsize1 = 30;
  int fontsize2 = 50;

  int txt_col = 50;
  int cur_txt_col = 200;
  
  /**
   * Total trial count, always the typed number times NDeg, so each block holds every target once.
   */
  int NTr;
  /**
   * ntrl_flag, rot_deg_flag and name_flag are set to 1 in that order by ENTER. Together they
   * decide which prompt is highlighted and which input keyPressed edits.
   */
  int ntrl_flag = 0;
  String NTrS = ""; 
  String instr_ntrl = "Input N to setup trials (Nx" + NDeg + "): ";
  
  String instr_MoveFinger1 = "Lift up the finger and";
  String instr_MoveFinger2 = "move to the touchpad center";
  
  
  /**
   * Positive values turn the shown cursor clockwise on screen, because y grows downward.
   */
  float rot_deg;
  int rot_deg_flag = 0;
  String rot_degS = "";
  String instr_rot = "Input rotation degree (-180~180): ";
  
  String name = "";
  String instr_name = "Input the file name of data to save: ";
  int name_flag = 0;
  String yymmddhhmm;
  
  // Frame rate
  int FR = 60;
  
  // Trial parameters
  int i = 0;
  // Circle parameters
  int R = 320;
  /**
   * centerR also sets how far the rotated cursor may drift in stage 1 before the pointer is
   * snapped back.
   */
  int centerR = 35;
  int targetR = 35;
  int centerW = 6;
  int targetW = 6;
  // Reaching parameters
  float R2;
  /**
   * rx is the distance of the unclamped rotated cursor from the screen center, and R2 is its
   * square. Both are updated only by RotateCursor.
   */
  float rx;
  
  // Temporal parameters
  int CenterMs = 400;     // the mouse is held at the center during the first CenterMs of the first trial
  int PreMs = 2000;       // waiting period before motor preparation
  int MinMovMs = 600;     // minmimum movement time
  int FedMs = 400;
  int WarMs = 0;
  int txtMs = 3000;       // display time of the start and finish messages
  
  /**
   * Measured from movement end: the live cursor shows for FedMs, the endpoint alone until
   * FedMs_all, then recentering text for InstrMoveFingerMs.
   */
  int FedMs_all = 1400;
  int InstrMoveFingerMs = 2000;
  
  int speed_flag = 0;
  int r_flag = 0;
  
  // Colors
  int bkg_col = 100;
  int tar_col = 200;
  int cen_col = 50;
  /**
   * Color of the ring drawn at reach_warn_ratio*R, the reach length below which a warning shows.
   */
  int p80_col = 110;
  
  // Warning condition
  float reach_warn_ratio = 0.8F; 
  
  // Trial stages
  int TrlStage = 1;
  /**
   * These initializers run when the object is built. setup and the stage changes reset them before
   * each one is compared with millis().
   */
  int TrlStrMs = millis();
  int TrlStrMs0 = millis();
  int InputFinMs = millis();
  int movStrMs = millis();
  int movEndMs = millis();
  
  // New mouse cursor
  float plus_sz = 12;
  int plus_wg = 4;
  int plusR = 124;
  int plusG = 252;
  int plusB = 0;
  
  int ixMovFr = 0;
  int NFrSpeed = 1;
  
  // Mouse movements
  FloatList pX;
  /**
   * pX, pY and msMov grow by one sample per stage-2 frame and are never cleared, so they gather
   * samples from every trial.
   */
  FloatList pY;
  FloatList msMov;
  
  // Target direction
  FloatList target_deg;
  /**
   * target_deg0 holds the NDeg base angles; target_deg is the full per-trial sequence, read with
   * index i-1.
   */
  FloatList target_deg0;
  
  // Mouse information
  float tar_x;
  float tar_y;
  /**
   * mX0/mY0 is the rotated cursor before clamping; mX/mY is the clamped position that is drawn and
   * scored; mXe/mYe is the endpoint frozen at movement end for feedback.
   */
  float mX0;
  float mY0;
  float mX;
  float mY;
  float mXe;
  float mYe;
  
  
  
  // Save data
  Table data;
  String nameOfExperiment;
  
  
  // Window location
  int wx;
  /**
   * The window origin is read every frame so that Robot.mouseMove, which takes screen coordinates,
   * lands on the sketch center.
   */
  int wy;
  
  
  public void setup() {
    
    // Definie robot 
    try {
    // Robot is used to warp the real pointer back to the sketch center during trials.
    robot = new Robot();
    }
    catch(AWTException e) {
    e.printStackTrace();
    }
    frameRate(FR);
    
    // Played at the go signal (stage 1 to 2) and again when the movement time ends.
    ding_wav = new SoundFile(this, "ding.wav");
    
    // Mouse movemet lists
    pX = new FloatList();
    pY = new FloatList();
    msMov = new FloatList();
    
    
    // Data table
    data = new Table();
    // Each row is one trial, filled in stage 2 once the movement time has elapsed.
    data.addColumn("trial", Table.INT);
    data.addColumn("rotation degree", Table.FLOAT);
    data.addColumn("target degree", Table.FLOAT);
    data.addColumn("reach degree", Table.FLOAT);
    
    data.addColumn("tar_x", Table.FLOAT);
    data.addColumn("tar_y", Table.FLOAT);
    data.addColumn("end_x", Table.FLOAT);
    data.addColumn("end_y", Table.FLOAT);
    data.addColumn("rt(ms)", Table.FLOAT);
    
    data.addColumn("distance", Table.FLOAT);
    data.addColumn("angle", Table.FLOAT);
    
    // This timestamp becomes the end of the file name; the name, rotation and trial count are
    // prepended when trials start.
    getYYMMDDHHMM();
    nameOfExperiment = yymmddhhmm;
      
    TrlStrMs = millis();
    TrlStrMs0 = millis();
    
     
    // Hides the system pointer so that only the rotated cross drawn by DispCursor is seen.
    noCursor();
  }
  
  
  public void draw() {

    wx = getJFrame(getSurface()).getX();
    wy = getJFrame(getSurface()).getY();

    
    background(bkg_col);
    
    //////////////////////////////////////////////////////////////////////////
    //  --------------------------- SETUP --------------------------
    //////////////////////////////////////////////////////////////////////////    
    if ( i == 0 ) {
      // The prompt now being edited is drawn in cur_txt_col and the others in txt_col.
      fill(txt_col); textSize(fontsize1);
      if (name_flag == 1) {
        text("Experiment started...", width/2-250, height/2); 
      }
      else {
        
        if (ntrl_flag == 0) {
          fill(cur_txt_col); 
          text(instr_ntrl + NTrS + " (" + NTr + " trials)", width/2-385, height/2-100);
          fill(txt_col); 
          text(instr_rot + rot_degS, width/2-450, height/2);
          text(instr_name + name, width/2-460, height/2+100);
        }
        if (ntrl_flag == 1 && rot_deg_flag == 0) {
          fill(txt_col); 
          text(instr_ntrl + NTrS + " (" + NTr + " trials)", width/2-385, height/2-100);
          fill(cur_txt_col); 
          text(instr_rot + rot_degS, width/2-450, height/2);
          fill(txt_col); 
          text(instr_name + name, width/2-460, height/2+100);
        }
        if (ntrl_flag == 1 && rot_deg_flag == 1 && name_flag == 0) {
          fill(txt_col); 
          text(instr_ntrl + NTrS + " (" + NTr + " trials)", width/2-385, height/2-100);
          text(instr_rot + rot_degS, width/2-450, height/2);
          fill(cur_txt_col); 
          text(instr_name + name, width/2-460, height/2+100);
        }
        
        // Labels of the text
        fill(cur_txt_col); text("Input: number of trials; rotation degree; data file name ", width/2-450, height/2-300);
        fill(130); textSize(30); text("(Press DELETE to clear; press ENTER to continue)", width/2-400, height/2-250);
        fill(130); textSize(30); text("(Press Esc to stop the program at any time)", width/2-360, height/2-220);
  
      }     
      
      
      // After the name is confirmed, "Experiment started" stays on screen for txtMs before the
      // targets are built and i moves to 1.
      if (name_flag == 1 && (millis() - InputFinMs) > txtMs) {
        target_deg = new FloatList();
        target_deg0 = new FloatList();
        for ( int j=0; j<NDeg; j++ ) {
          // j*DegRange is computed before the integer division, so with NDeg 10 and DegRange 90
          // the angles are 225, 235, up to 315.
          target_deg0.append( DegStr + j*DegRange/(NDeg-1) );
        }
        // Each pass shuffles the base angles and appends all of them, so every block of NDeg
        // consecutive trials holds each target once in random order.
        for ( int jj=0; jj<NTr/NDeg; jj++ ) {
          target_deg0.shuffle();
          for ( int j=0; j<NDeg; j++ ) {
            target_deg.append( target_deg0.get(j) );
          }
        }
        println("Shuffled target degrees: ", target_deg);
        // For example, name "s1", rotation 30 and 20 trials give "s1_Rot(30)Ntr(20)_" followed by
        // the timestamp.
        nameOfExperiment = name + 
                           "_Rot(" + str(PApplet.parseInt(rot_deg)) + ")" + 
                           "Ntr(" + str(NTr) + ")" +
                           "_" + nameOfExperiment;
        
        i++;  
        TrlStrMs = millis();
        TrlStrMs0 = millis();
      }
      
    }

    
    
    
    
    //////////////////////////////////////////////////////////////////////////
    //  --------------------------- EXP Trials --------------------------
    //////////////////////////////////////////////////////////////////////////
    if ( i>=1 && i<=NTr ) {

        // During the first CenterMs of the first trial, the pointer is pinned to the center so the
        // run starts from there.
        if ( i==1 && TrlStage==1 && (millis()-TrlStrMs0) <= CenterMs ) {
          robot.mouseMove(wx+width/2, wy+height/2);
        }
                
        
        // Target angle and position
        float tar_deg = target_deg.get(i-1);
        float tar_rad = radians(tar_deg);
        // Offset of the target from the screen center; with y pointing down, 270 degrees gives (0,
        // -320), directly above the center.
        tar_x = R*cos(tar_rad);
        tar_y = R*sin(tar_rad);
        
        
        
        // Trial stage 1: Display the center target
        if ( TrlStage == 1 ) {
          RotateCursor();
          drawCenterTarget(tar_x, tar_y, 0);
          
          // If the mouse keeps away from the center, reset to the center again
          if (rx > centerR) {
            robot.mouseMove(wx+width/2, wy+height/2);
            RotateCursor();
          }
          
          // If the mouse does not move for PreMs in a row,
          // go to the next stage to display the peripheral target.
          if ( mouseX != pmouseX || mouseY != pmouseY ) {
            TrlStrMs = millis();
          }
          
          // Display curser
          DispCursor();

          // Then turn into stage 2 to ask for moving the mouse
          if ( (millis()-TrlStrMs) > PreMs ) {

            ding_wav.play();
            TrlStage = 2;
            movStrMs = millis();
          }
        }
        
        
        
        // Trial stage 2: Moving stage
        if ( TrlStage == 2 ) {
          RotateCursor();
          // Stores the raw, unrotated mouse position, not the displayed cursor.
          pX.append( mouseX ); 
          pY.append( mouseY );
          msMov.append( millis() - movStrMs );
                    
          
          speed_flag = 0;
          r_flag = 0;

          // Display center and target
          drawCenterTarget(tar_x, tar_y, 1);
          
          // The movement ends by time, not by position: wherever the rotated cursor is MinMovMs
          // after the go signal becomes the endpoint.
          if ( ((millis()-movStrMs) >= MinMovMs ) ) {
            ding_wav.play();
            speed_flag = 0;

            // Reaching angle
            float reach_deg = degrees(atan2(mY-height/2, mX-width/2));
            if (reach_deg < 0) {
              reach_deg += 360;
            }
            // Wrapped into -180 to 180. For example, reach 10 and target 300 give -290, and adding
            // 360 gives 70.
            float angle = reach_deg - tar_deg;
            if (angle > 180){
              angle -= 360;
            }
            if (angle < -180){
              angle += 360;
            }
            
            // End position
            float distance = dist(mX, mY, tar_x+width/2, tar_y+height/2);
            
            // Print to console
            int rt = millis()-movStrMs;
            println("Trial -- ", i, ": reaching RT = ", rt, "ms, angle error = ", angle, 
                                     " degree, distance = ", distance, "pixels.");
            
            // Set the trial information
            TableRow row = data.addRow();
            row.setInt("trial", i);
            row.setFloat("rotation degree", rot_deg);
            row.setFloat("target degree", tar_deg);
            row.setFloat("tar_x", tar_x);
            row.setFloat("tar_y", tar_y);
            row.setFloat("reach degree", reach_deg); 
            // Endpoints are stored relative to the screen center, in the same frame as tar_x and
            // tar_y.
            row.setFloat("end_x", mX-width/2);
            row.setFloat("end_y", mY-height/2);
            row.setFloat("rt(ms)", rt);
            row.setFloat("distance", distance);
            row.setFloat("angle", angle);

            // Move to the next trial stage 3    
            mXe = mX;
            mYe = mY;
            
            // Set warning while conditions are not satisfied
            if ( rx < reach_warn_ratio*R ) {
              r_flag = 1;
            } else {
              r_flag = 0;
            } 
            
            TrlStage = 3;
            movEndMs = millis();

          
          }
          ixMovFr++;
        }
        
        
        // Trial stage 3: See feedback and wait
        if ( TrlStage == 3 ) {
          
          RotateCursor();

          // Feedback 
          if ( (millis()-movEndMs) < FedMs ) {
            drawCenterTarget(tar_x, tar_y, 1);
            DispRedCursorInfo();
            DispCursor();
            if ( r_flag == 1 ) {
              DispWarning();
            }
          }
          
          if ( (millis()-movEndMs) > FedMs && (millis()-movEndMs) < FedMs_all ) {
            drawCenterTarget(tar_x, tar_y, 1);
            DispRedCursorInfo();
            if ( r_flag == 1 ) {
              DispWarning();
            }
          }

          if ( (millis()-movEndMs) > FedMs_all && (millis()-movEndMs) < (FedMs_all + InstrMoveFingerMs) ) {
            // Called every frame of this window so the pointer stays centered while the finger is
            // lifted.
            robot.mouseMove(wx+width/2, wy+height/2);
            fill(txt_col); textAlign(LEFT); textSize(60);
            text(instr_MoveFinger1, width/2-300, height/2-60);
            text(instr_MoveFinger2, width/2-400, height/2+60);
          }
          
          if ( (millis()-movEndMs) >= (FedMs_all + InstrMoveFingerMs) ) {
            // Resetting both timers makes the next stage 1 wait PreMs again; TrlStrMs0 only
            // matters for the pinning check when i is 1.
            i++;
            TrlStage = 1;
            TrlStrMs = millis();
            TrlStrMs0 = millis();
          }

            
        }
        
    }






    //////////////////////////////////////////////////////////////////////////
    //  -------------------------- FINISH -----------------------------
    //////////////////////////////////////////////////////////////////////////  
    if ( i == (NTr+1) ) {
    
      fill(txt_col); textSize(fontsize1);
      text("Experiment finished.", width/2-250, height/2);
      
      // TrlStrMs was last reset when the final trial ended, so the finished message stays for
      // txtMs before the save and exit.
      if ( (millis()-TrlStrMs) > txtMs ) {
        println(dataPath("")); 
        // The file name was fully built when the trials started.
        saveTable(data, "data/"+nameOfExperiment+".csv"); 
        println("Experiment finishded.");
        exit();
      }
      
    }

  }
  

  
  
  //////////////////////////////////////////////////////////////////////////
  //  --------------------------- FUNCTIONS --------------------------
  //////////////////////////////////////////////////////////////////////////  
  public void drawCenterTarget(float tar_x, float tar_y, int tar_flag) {
  
    // The grey ring at reach_warn_ratio of the target radius and the start circle are always
    // drawn; tar_flag 1 adds the target circle.
    noFill(); stroke(p80_col); strokeWeight(2);
    ellipse(width/2, height/2, R*reach_warn_ratio*2, R*reach_warn_ratio*2);
    
    
    noFill(); stroke(cen_col); strokeWeight(centerW);
    ellipse(width/2, height/2, centerR*2, centerR*2);
    
    if ( tar_flag == 1) {
      noFill(); stroke(tar_col); strokeWeight(targetW);
      ellipse(width/2+tar_x, height/2+tar_y, targetR*2, targetR*2);
    }

  }
  
  
  public void DispWarning() {
     
    textSize(fontsize2); fill(255, 0, 0);
    text("Too short!", width/2-115, height/2+100);

  }
  
  
  public void RotateCursor() {
    
    // Converts the pointer to polar form around the center, adds the rotation to the angle, and
    // converts back, keeping the radius.
    float rot_rad = radians(rot_deg);
    
    PVector center = new PVector(width/2, height/2);
    
    float a0 = atan2(mouseY-center.y, mouseX-center.x);
    float r0 = sqrt((mouseY-center.y)*(mouseY-center.y)+(mouseX-center.x)*(mouseX-center.x));
    mX0 = center.x + r0*cos( a0 + rot_rad );
    mY0 = center.y + r0*sin( a0 + rot_rad );

    
    // Clamp the rotated cursor to the screen edge
    if ( mX0 >= width ) {
      
      // Moves along the ray from the center to the edge by similar triangles. For example, with
      // center (960, 540) and width 1920, mX0 2160 and mY0 840 give mY = 540 + 960*300/1200 = 780.
      mY = center.y + ((center.x)*(mY0-center.y)/(mX0-center.x));
      mX = width; 
    }
    else if ( mX0 <= 0 ) {
      mY = center.y + ((center.x)*(mY0-center.y)/(center.x-mX0));
      mX = 0;
    }
    else if ( mY0 >= height ) {
      mX = center.x + ((center.y)*(mX0-center.x)/(mY0-center.y));
      mY = height;
    }
    else if ( mY0 <= 0 ) {
      mX = center.x + ((center.y)*(mX0-center.x)/(center.y-mY0));
      mY = 0;
    }
    else {
      mX = mX0;
      mY = mY0;  
    }
    


    // Uses mX0/mY0, not the clamped mX/mY, so rx keeps growing past the screen edge.
    R2 = (mX0-width/2)*(mX0-width/2) + (mY0-height/2)*(mY0-height/2);
    rx = sqrt(R2);
    
  }

  
  
  
  public void DispCursor() {
    stroke(plusR, plusG, plusB); strokeWeight(plus_wg);
    // A plus sign of half-width plus_sz centered on the clamped cursor.
    float x1 = mX - plus_sz;
    float x2 = mX + plus_sz;
    float y1 = mY - plus_sz;
    float y2 = mY + plus_sz;
    line(x1, mY, x2, mY);
    line(mX, y1, mX, y2);
  }
  
  public void DispRedCursorInfo() {
    stroke(255, 0, 0); strokeWeight(8);
    // The same cross, drawn thicker in red at the frozen endpoint.
    float x1 = mXe - plus_sz;
    float x2 = mXe + plus_sz;
    float y1 = mYe - plus_sz;
    float y2 = mYe + plus_sz;
    line(x1, mYe, x2, mYe);
    line(mXe, y1, mXe, y2);
    
    // Show the angle information
    if ( disp_angle_flag == 1 ) {
      stroke(255, 0, 0); strokeWeight(1);
      // Two lines from the center, one to the endpoint and one to the target, show the angle
      // error.
      line(mXe, mYe, width/2, height/2);
      line(tar_x+width/2, tar_y+height/2, width/2, height/2);

    }
  }
  
  
  
  public void drawCursorRCircle() {
    noFill(); stroke(plusR, plusG, plusB); strokeWeight(1);
    // A circle through the current cursor, with radius rx.
    ellipse(width/2, height/2, 2*rx, 2*rx);
  }
  
  
  
  // Keyboard input for the setup screen
  public void keyPressed() {
    if ( ntrl_flag==0 ) {
      // Modify the input
      if (keyCode == BACKSPACE){
        if (NTrS.length() > 0){
          NTrS = NTrS.substring(0, NTrS.length()-1);
          // NTr is recomputed on every edit; for example, the text "3" gives 30 trials.
          NTr = PApplet.parseInt(NTrS)*NDeg;
        }
      }
      // Clear the input
      else if (keyCode == DELETE){
        NTr = 0;
        NTrS = "";
      }
      // Finish setup
      else if (NTr > 0 && keyCode == ENTER){
        // ENTER is accepted only once NTr is positive.
        ntrl_flag = 1;
      }
      // Setup NTrials
      else if ( key >= '0' && key <= '9' ) {
        NTrS += key;
        NTr = PApplet.parseInt(NTrS)*NDeg;
      }
    }
    else if( ntrl_flag==1 && rot_deg_flag==0 ) {
      // Modify the input
      if (keyCode == BACKSPACE){
        if (rot_degS.length() > 0){
          rot_degS = rot_degS.substring(0, rot_degS.length()-1);
          rot_deg = PApplet.parseInt(rot_degS);
        }
      }
      // Clear the input
      else if (keyCode == DELETE){
        rot_deg = 0;
        rot_degS = "";
      }
      // Finish setup
      else if (rot_deg >= -180 && rot_deg <= 180 && keyCode == ENTER){
        // ENTER is accepted only while the parsed angle lies in -180 to 180.
        rot_deg_flag = 1;
      }
      // Setup rotation degree
      else if ( rot_deg == 0 && key == '-') {
        rot_deg = 0;
        rot_degS = "" + key;
      }
      else if ( key >= '0' && key <= '9' ) {
        rot_degS += key;
        rot_deg = PApplet.parseInt(rot_degS);
      }
    }
    else if ( ntrl_flag==1 && rot_deg_flag==1 && name_flag==0 ) {
      if (keyCode == BACKSPACE){
        if (name.length() > 0){
          name = name.substring(0, name.length()-1);
        }
      }
      // Clear the input
      else if (keyCode == DELETE){
        name = "";
      }
      // Finish setup
      else if (name.length()>0 && keyCode == ENTER){
        name_flag = 1;
        InputFinMs = millis();
      }
      else if ( keyCode != SHIFT &&
                keyCode != CONTROL &&
                keyCode != ALT &&
                keyCode != 32 &&
                keyCode != ENTER ) {
        // Any other key is appended to the name, except the listed modifier and ENTER key codes.
        name += key;
      }

    }
    
    // ESC key: save the data and stop the program
    if (keyCode == ESC) {
      // Esc saves the rows collected so far and exits. Before the name is confirmed, the file is
      // named only by the timestamp.
      println(dataPath("")); 
      saveTable(data, "data/"+nameOfExperiment+".csv");
      exit();
    }
    
  }
  
 
  public void getYYMMDDHHMM() {
    
    String tmp_year = String.valueOf(year());
    String tmp_month = String.valueOf(month());
    String tmp_day = String.valueOf(day());
    String tmp_hour = String.valueOf(hour());
    String tmp_min = String.valueOf(minute());
  
    // Month, day, hour and minute are zero-padded to two digits; for example, hour 7 becomes "07".
    if (tmp_month.length() < 2) {
      tmp_month = "0"+ tmp_month;
    }
    if (tmp_day.length() < 2) {
      tmp_day = "0"+ tmp_day;
    }
    if (tmp_hour.length() < 2) {
      tmp_hour = "0"+ tmp_hour;
    }
    if (tmp_min.length() < 2) {
      tmp_min = "0"+ tmp_min;
    }
  
    // substring(2) drops the first two characters of the year, so a four-digit year keeps its last
    // two digits.
    yymmddhhmm = tmp_year.substring(2) + tmp_month + tmp_day + tmp_hour + tmp_min;
  }  
  
  
  public static final JFrame getJFrame(final PSurface surf) {
    // The cast requires the AWT-based default renderer, whose native object is a SmoothCanvas.
    return (JFrame) ((PSurfaceAWT.SmoothCanvas) surf.getNative()).getFrame();
  }
  
  
  public void settings() {
    // Full screen makes width and height the display size, which fixes the center that every
    // position is measured from.
    fullScreen();
  }
  
  static public void main(String[] passedArgs) {
    // The last argument names the sketch class to launch.
    String[] appletArgs = new String[] { "--present", "--window-color=#666666", "--stop-color=#cccccc", "RotationReachingTask180611" };
    if (passedArgs != null) {
      PApplet.main(concat(appletArgs, passedArgs));
    } else {
      PApplet.main(appletArgs);
    }
  }
}
