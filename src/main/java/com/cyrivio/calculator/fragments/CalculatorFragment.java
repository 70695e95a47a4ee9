/*
 * Runs a calculator screen. Digit, operator, bracket, sign and percent buttons append text to the
 * expression in operationsDisplay. After each digit, and on equals, the expression is rewritten (a
 * comma decimal becomes a point, % becomes /100), evaluated with exp4j, and the result is shown in
 * numberDisplay and shaped by formatBigNumber. Equals also stores the expression and result
 * through SQLiteFunctions, and the two history arrows move currentOperation through the stored
 * entries. Bracket, point and length counters are shared fields that the handlers reset, and they
 * are saved and restored with instance state; while resumed, the fragment is registered with
 * MainActivity so preference changes can relabel the decimal button.
 */
package com.cyrivio.calculator.fragments;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.github.florent37.viewtooltip.ViewTooltip;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.cyrivio.calculator.R;
import com.cyrivio.calculator.activities.MainActivity;
import com.cyrivio.calculator.database.Operation;
import com.cyrivio.calculator.interfaces.ChangeFirstSwitch;
import com.cyrivio.calculator.util.SQLiteFunctions;
import com.cyrivio.calculator.util.SharedPreferencesUtils;
import com.cyrivio.calculator.util.ValueFormat;

import java.math.BigInteger;
import java.text.DecimalFormat;

import net.objecthunter.exp4j.Expression;
import net.objecthunter.exp4j.ExpressionBuilder;

public class CalculatorFragment extends Fragment implements View.OnClickListener, ChangeFirstSwitch {

    /**
     * Result line. Clicking it copies its current text to the clipboard.
     */
    private TextView numberDisplay;
    /**
     * Expression being typed. doCalculate reads it, and the history arrows and checkNumberDisplay
     * overwrite it.
     */
    private TextView operationsDisplay;
    private Expression expression;
    private Button button_point;
    private Button button_0;
    private Button button_1;
    private Button button_2;
    private Button button_3;
    private Button button_4;
    private Button button_6;
    private Button button_5;
    private Button button_7;
    private Button button_8;
    private Button button_9;
    private ImageButton button_c;
    private ImageButton button_qos;
    private ImageButton button_pl_div_min;
    private ImageButton button_percent;
    private ImageButton button_equal;
    private ImageButton button_plus;
    private ImageButton button_minus;
    private ImageButton button_multiple;
    private ImageButton button_divide;
    /**
     * Last evaluated result under decimal settings 1 and 2. checkNumberDisplay compares the shown
     * text against Double.toString of this value.
     */
    double value = 0d;
    /**
     * True after a digit and false after an operator or an opening bracket. doCalculate does
     * nothing while it is false, and the decimal-point button also requires it.
     */
    boolean numberClicked = false;
    /**
     * The bracket counts are recomputed from the expression by checkBracketsNumber and zeroed by
     * the operator buttons. dotCount stops a second point in the current number. charInExceed is
     * how many closing brackets were missing at the last count.
     */
    int charBracketOpenCount = 0, charBracketCloseCount = 0, charInExceed = 0, dotCount = 0;
    /**
     * Scratch text reused by several handlers. It holds whichever display was read last, so no
     * handler may rely on its earlier value.
     */
    private String stringSpecial;
    /**
     * Text handed to exp4j. checkBracketsNumber rebuilds it from the expression with missing
     * closing brackets appended.
     */
    private String stringNumber;
    private ImageView top_his;
    private ImageView bottom_his;
    /**
     * History entry the arrows step from. It starts as the latest stored operation and becomes the
     * new entry each time equals stores one.
     */
    private Operation currentOperation;
    /**
     * Digits typed since the last non-digit button. Digit buttons stop appending once it reaches
     * MAX_L.
     */
    private int length_counter;
    /**
     * Cached view tree, so a later onCreateView returns the same views and skips init and the
     * format setup.
     */
    private View inflatedView;
    private int count = 0;
    private String expression_str = "";
    private char bracketOpen = '(';
    private char bracketClose = ')';
    /**
     * Upper bound for length_counter: a run of at most 15 digits between other buttons.
     */
    private final int MAX_L = 15;
    private ClipboardManager  clipboard;
    private ClipData clip;


    /**
     * Factory that attaches an empty argument bundle; nothing in this class reads the arguments.
     */
    public static CalculatorFragment newInstance() {
        CalculatorFragment fragment = new CalculatorFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public CalculatorFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Inflation, init and the format check run only the first time. The app-bar call and the ad
     * request run on every call, including when the cached view is reused.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (inflatedView == null) {
            inflatedView = inflater.inflate(R.layout.fragment_calculator, container,false);
            init();

            // Only setting 4 of switch2 uses this grouped pattern. It replaces stringSpecial with
            // the grouped form of 100000, and only when stringSpecial (seeded in findViews) is
            // non-empty. Settings 3 and 5 change nothing here.
            DecimalFormat formatter = new DecimalFormat("#,###,###");
            if(SharedPreferencesUtils.getSwitch2() == 3){//No format

            }else if (SharedPreferencesUtils.getSwitch2() == 4){//Separation format
                if(!stringSpecial.isEmpty()) {
                    stringSpecial = formatter.format(100000);
                }
            }else if (SharedPreferencesUtils.getSwitch2() == 5){//Abbreveated Format

            }
        }
        if(getActivity() != null) {
            ((MainActivity) getActivity()).hideAppBar(false);
        }
        // MobileAds is initialised and a fresh ad request is loaded into adView each time the view
        // is created.
        MobileAds.initialize(getActivity(),
                getString(R.string.ADMOB_APP_ID));
        adView = inflatedView.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        adView.loadAd(adRequest);

        return inflatedView;
    }

    /**
     * Loads the latest stored operation so the history arrows have a starting point. findViews
     * must run before the tooltip code, which anchors to top_his and numberDisplay.
     */
    private void init() {
        currentOperation = SQLiteFunctions.getLatestOperation();
        findViews();

        length_counter=0;

        // The tooltips appear only until the preference flag is set. The flag is set right after
        // the thread starts, not after the second tooltip has shown.
        if (!SharedPreferencesUtils.isTooltipshowen()) {
            ViewTooltip
                    .on(getActivity(), top_his)
                    .autoHide(true, 3000)
                    .corner(30)
                    .position(ViewTooltip.Position.LEFT)
                    .text("Navigate your calculations history")
                    .show();
            // Waits 3000 ms, the first tooltip's autoHide time, so the second tooltip appears once
            // the first has gone. The wait runs on a separate thread so the UI thread is not
            // blocked.
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(3000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // The fragment may have been detached while waiting
                    if (getActivity() == null) {
                        return;
                    }
                    // View work must run on the UI thread, so the second tooltip is posted back
                    // through runOnUiThread.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ViewTooltip
                                    .on(getActivity(), numberDisplay)
                                    .autoHide(true, 3000)
                                    .corner(30)
                                    .position(ViewTooltip.Position.TOP)
                                    .text("Click here to copy the result")
                                    .show();
                        }
                    });
                }
            };
            new Thread(runnable).start();
            SharedPreferencesUtils.setTooltipShowen();
        }
    }

    /**
     * stringSpecial is used as a temporary for both display texts, so afterwards it holds the
     * expression text. The keys must match those read in onActivityCreated; length_counter is not
     * part of the saved state.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        stringSpecial = numberDisplay.getText().toString();
        outState.putString("numberDisplay", stringSpecial);
        stringSpecial = operationsDisplay.getText().toString();
        outState.putString("operationsDisplay", stringSpecial);
        outState.putDouble("resultValue", value);
        outState.putBoolean("numberClicked", numberClicked);
        outState.putInt("bracketOpenCount", charBracketOpenCount);
        outState.putInt("bracketCloseCount", charBracketCloseCount);
        outState.putInt("charInExceed", charInExceed);
        outState.putInt("dotCount", dotCount);
    }

    /**
     * Reads back the keys written by onSaveInstanceState. On a fresh start the bundle is null, and
     * the displays keep whatever the layout or the cached view holds.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // State is restored when there is saved state; otherwise the displays keep what the
        // cached view already holds.
        if (savedInstanceState != null) {
            numberDisplay.setText(savedInstanceState.getString("numberDisplay"));
            operationsDisplay.setText(savedInstanceState.getString("operationsDisplay"));
            value = savedInstanceState.getDouble("resultValue");
            numberClicked = savedInstanceState.getBoolean("numberClicked");
            charBracketOpenCount = savedInstanceState.getInt("bracketOpenCount");
            charBracketCloseCount = savedInstanceState.getInt("bracketCloseCount");
            charInExceed = savedInstanceState.getInt("charInExceed");
            dotCount = savedInstanceState.getInt("dotCount");
        }
    }

    /**
     * Looks up every view and registers this fragment as its click listener, so onClick can
     * dispatch on the view id.
     */
    private void findViews() {
        numberDisplay = inflatedView.findViewById(R.id.displayNumber);
        numberDisplay.setOnClickListener(this);
        operationsDisplay = inflatedView.findViewById(R.id.displayOperationNumber);
        operationsDisplay.setOnClickListener(this);
        button_point = inflatedView.findViewById(R.id.button_point);
        // Seeds stringSpecial with the expression view's initial text, which onCreateView checks
        // for emptiness right after init.
        stringSpecial = operationsDisplay.getText().toString();
        button_point.setOnClickListener(this);
        // Decimal button label follows switch1: 1 shows a comma and 2 shows a point. Any other
        // value keeps the layout's label. onSwitchChanged applies the same rule later.
        if (SharedPreferencesUtils.getSwitch1() == 1)
            button_point.setText(",");
        else if (SharedPreferencesUtils.getSwitch1() == 2)
            button_point.setText(".");
        button_0 = inflatedView.findViewById(R.id.button_0);
        button_0.setOnClickListener(this);
        button_1 = inflatedView.findViewById(R.id.button_1);
        button_1.setOnClickListener(this);
        button_2 = inflatedView.findViewById(R.id.button_2);
        button_2.setOnClickListener(this);
        button_3 = inflatedView.findViewById(R.id.button_3);
        button_3.setOnClickListener(this);
        button_4 = inflatedView.findViewById(R.id.button_4);
        button_4.setOnClickListener(this);
        button_6 = inflatedView.findViewById(R.id.button6);
        button_6.setOnClickListener(this);
        button_5 = inflatedView.findViewById(R.id.button_5);
        button_5.setOnClickListener(this);
        button_7 = inflatedView.findViewById(R.id.button_7);
        button_7.setOnClickListener(this);
        button_8 = inflatedView.findViewById(R.id.button_8);
        button_8.setOnClickListener(this);
        button_9 = inflatedView.findViewById(R.id.button_9);
        button_9.setOnClickListener(this);
        button_c = inflatedView.findViewById(R.id.button_c);
        button_c.setOnClickListener(this);
        button_qos = inflatedView.findViewById(R.id.button_qos);
        button_qos.setOnClickListener(this);
        button_pl_div_min = inflatedView.findViewById(R.id.button_pl_div_min);
        button_pl_div_min.setOnClickListener(this);
        button_percent = inflatedView.findViewById(R.id.button_percent);
        button_percent.setOnClickListener(this);
        button_equal = inflatedView.findViewById(R.id.button_equal);
        button_equal.setOnClickListener(this);
        button_plus = inflatedView.findViewById(R.id.button_plus);
        button_plus.setOnClickListener(this);
        button_minus = inflatedView.findViewById(R.id.button_minus);
        button_minus.setOnClickListener(this);
        button_multiple = inflatedView.findViewById(R.id.button_multiple);
        button_multiple.setOnClickListener(this);
        button_divide = inflatedView.findViewById(R.id.button_divide);
        button_divide.setOnClickListener(this);
        top_his = inflatedView.findViewById(R.id.top_his);
        top_his.setOnClickListener(this);
        bottom_his = inflatedView.findViewById(R.id.bottom_his);
        bottom_his.setOnClickListener(this);
    }

    /**
     * Routes every button by view id. Digits append and preview the result, operators append after
     * checks, and equals evaluates and stores.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Steps to the next stored operation, but only when the result line is non-empty. With
            // an empty result line, for example right after clear, the first press just shows
            // currentOperation. When there is no next entry, the current one stays and is shown
            // again.
            case R.id.bottom_his:
                if (currentOperation != null) {
                    if (!numberDisplay.getText().toString().equalsIgnoreCase("")) {
                        Operation nextOperation = SQLiteFunctions.getNextOperation(currentOperation.getId());
                        if (nextOperation != null)
                            currentOperation = nextOperation;
                    }
                    // Replaces both displays with the stored entry. The bracket, point and length
                    // counters are not touched here.
                    numberDisplay.setText(String.valueOf(currentOperation.getResult()));
                    operationsDisplay.setText(String.valueOf(currentOperation.getOperationStr()));
                }
                break;
            // Mirror of the step forward, going to the previous stored operation under the same
            // empty-display rule.
            case R.id.top_his:
                if (currentOperation != null) {
                    if (!numberDisplay.getText().toString().equalsIgnoreCase("")) {
                        Operation previousOperation = SQLiteFunctions.getPreviousOperation(currentOperation.getId());
                        if (previousOperation != null)
                            currentOperation = previousOperation;
                    }
                    numberDisplay.setText(String.valueOf(currentOperation.getResult()));
                    operationsDisplay.setText(String.valueOf(currentOperation.getOperationStr()));
                }
                break;

            // Each digit is appended only while fewer than 15 have been typed in the current run.
            // It is evaluated at once with save=false, so the result previews without storing
            // history. For example, typing 12+3 shows 1, then 12, keeps 12 after the plus, and
            // shows 15 after the 3.
            case R.id.button_0:
                if (length_counter < MAX_L) {
                operationsDisplay.setText(operationsDisplay.getText() + "0");
                numberClicked = true;
                doCalculate(false);
                    length_counter++;
                }
                break;
            case R.id.button_1:
                if (length_counter < MAX_L) {
                operationsDisplay.setText(operationsDisplay.getText() + "1");
                numberClicked = true;
                doCalculate(false);
                    length_counter++;
                }
                break;
            case R.id.button_2:
                if (length_counter < MAX_L) {
                operationsDisplay.setText(operationsDisplay.getText() + "2");
                numberClicked = true;
                doCalculate(false);
                    length_counter++;
                }
                break;
            case R.id.button_3:
                if (length_counter < MAX_L) {
                operationsDisplay.setText(operationsDisplay.getText() + "3");
                numberClicked = true;
                doCalculate(false);
                    length_counter++;
                }
                break;
            case R.id.button_4:
                if (length_counter < MAX_L) {
                operationsDisplay.setText(operationsDisplay.getText() + "4");
                numberClicked = true;
                doCalculate(false);
                    length_counter++;
                }
                break;
            case R.id.button6:
                if (length_counter < MAX_L) {
                operationsDisplay.setText(operationsDisplay.getText() + "6");
                numberClicked = true;
                doCalculate(false);
                    length_counter++;
                }
                break;
            case R.id.button_5:
                if (length_counter < MAX_L) {
                operationsDisplay.setText(operationsDisplay.getText() + "5");
                numberClicked = true;
                doCalculate(false);
                    length_counter++;
                }
                break;
            case R.id.button_7:
                if (length_counter < MAX_L) {
                operationsDisplay.setText(operationsDisplay.getText() + "7");
                numberClicked = true;
                doCalculate(false);
                    length_counter++;
                }
                break;
            case R.id.button_8:
                if (length_counter < MAX_L) {
                operationsDisplay.setText(operationsDisplay.getText() + "8");
                numberClicked = true;
                doCalculate(false);
                    length_counter++;
                }
                break;
            case R.id.button_9:
                if (length_counter < MAX_L) {
                operationsDisplay.setText(operationsDisplay.getText() + "9");
                numberClicked = true;
                doCalculate(false);
                    length_counter++;
                }
                break;

            // A point is accepted only after a digit, and not right after an opening bracket or an
            // operator. After one point in the current number, dotCount blocks another until an
            // operator or bracket resets it. The appended character is the button's label, so it
            // matches switch1, and doCalculate turns a comma into a point before evaluating.
            case R.id.button_point:
                stringSpecial = operationsDisplay.getText().toString();
                if (numberClicked && !stringSpecial.endsWith("(") && !stringSpecial.endsWith("+") && !stringSpecial.endsWith("-") && !stringSpecial.endsWith("*") && !stringSpecial.endsWith("/")) {
                    if (dotCount == 1)
                        break;
                    dotCount++;
                    operationsDisplay.setText(operationsDisplay.getText() + button_point.getText().toString());
                    stringSpecial = numberDisplay.getText().toString();
                }

                break;

            // Empties both displays and resets the point and length counters. The bracket counts
            // and numberClicked keep their values.
            case R.id.button_c:
                operationsDisplay.setText("");
                numberDisplay.setText("");
                count = 0;
                dotCount = 0;
                expression_str = "";

                length_counter = 0;
                break;

            // Recounts brackets first, so the choice below sees the real counts. After an opening
            // bracket or an operator, or on an empty expression, it appends "(". After a balanced
            // ")" it appends "*(". After a digit it appends "*(" when no "(" exists, and ")" when
            // opening brackets outnumber closing ones. For example, 2 becomes 2*(, then 2*(3
            // becomes 2*(3), and then 2*(3)*(.
            case R.id.button_qos:
                length_counter = 0;

                stringSpecial = operationsDisplay.getText().toString();
                checkBracketsNumber();
                if (stringSpecial.isEmpty()) {
                    operationsDisplay.setText(operationsDisplay.getText() + "(");
                    dotCount = 0;
                    numberClicked = false;
                    break;
                } else {
                    if (stringSpecial.substring(stringSpecial.length() - 1).equals("(")) {
                        /*Open bracket after another open bracket*/
                        operationsDisplay.setText(operationsDisplay.getText() + "(");
                        dotCount = 0;
                        numberClicked = false;
                        break;
                    } else if (stringSpecial.substring(stringSpecial.length() - 1).equals(")") && charBracketCloseCount == charBracketOpenCount) {
                        /*Multiply after a balanced close bracket*/
                        operationsDisplay.setText(operationsDisplay.getText() + "*(");
                        dotCount = 0;
                        numberClicked = false;
                        break;
                    } else if (!stringSpecial.substring(stringSpecial.length() - 1).equals("+") && !stringSpecial.substring(stringSpecial.length() - 1).equals("-") && !stringSpecial.substring(stringSpecial.length() - 1).equals("*") && !stringSpecial.substring(stringSpecial.length() - 1).equals("/")) {
					/*Last char is not an operator: close an open bracket or start a multiplied one*/
                        if (!stringSpecial.contains("(")) {
                            operationsDisplay.setText(operationsDisplay.getText() + "*(");
                            dotCount = 0;
                            numberClicked = false;
                            break;
                        } else if (charBracketOpenCount > charBracketCloseCount) {
                            // Closing a bracket leaves numberClicked as it was, so the next digit
                            // or equals still evaluates.
                            operationsDisplay.setText(operationsDisplay.getText() + ")");
                            dotCount = 0;
                            break;
                        } else if (stringSpecial.matches("[0-9]+")) {
                            operationsDisplay.setText(operationsDisplay.getText() + "(");
                            dotCount = 0;
                            numberClicked = false;
                            break;
                        } else {
                            operationsDisplay.setText(operationsDisplay.getText() + "*(");
                            dotCount = 0;
                            numberClicked = false;
                            break;
                        }
                    } else {
                        operationsDisplay.setText(operationsDisplay.getText() + "(");
                        dotCount = 0;
                        numberClicked = false;
                        break;
                    }
                }

            // Splits on the four operators; the limit of -1 keeps a trailing empty piece, whose
            // last piece is the current operand. That operand is replaced by "(-" plus the
            // operand, and the bracket is left open for checkBracketsNumber to close at
            // evaluation. For example, 12+34 becomes 12+(-34, and 12+ becomes 12+(- because
            // lastIndexOf("") returns the length.
            case R.id.button_pl_div_min:
                length_counter = 0;

                String string=operationsDisplay.getText().toString(); //returns the entire string.
                String[] tokens=string.split("\\+|\\*|-|/", -1); //split and tokenize the string.
                String lastToken=tokens[tokens.length-1]; //returns the last token (last operand).
                int index=string.lastIndexOf(lastToken); //get index of that token.
                String middleWithParenthesis = "(-"+lastToken;
                string=string.substring(0,index)+ middleWithParenthesis; //cut off that part from original string and append with new middle part of digit with ad hoc parenthesis.
                operationsDisplay.setText(string); //update the textview.
                Log.d("",middleWithParenthesis);
                break;
            // Appended without checks and not evaluated until the next digit or equals, where
            // doCalculate rewrites it as /100. For example, 200*10% evaluates as 200*10/100 = 20.
            case R.id.button_percent:
                operationsDisplay.setText(operationsDisplay.getText() + "%");
                length_counter = 0;
                break;
            // Evaluates with save=true so the result is stored and becomes currentOperation. After
            // an operator, numberClicked is false, so equals on 12+ does nothing.
            case R.id.button_equal:
                doCalculate(true);
                length_counter = 0;
                break;
            // checkNumberDisplay may first carry the last result into the expression. The plus is
            // then appended only to a non-empty expression that does not already end in an
            // operator, so a leading or doubled operator is refused.
            case R.id.button_plus:
                checkNumberDisplay();
                stringSpecial = operationsDisplay.getText().toString();
                if (!stringSpecial.isEmpty()) {
                    if (stringSpecial.charAt(stringSpecial.length() - 1) != '+') {
                        if (stringSpecial.charAt(stringSpecial.length() - 1) != '-') {
                            if (stringSpecial.charAt(stringSpecial.length() - 1) != '*') {
                                if (stringSpecial.charAt(stringSpecial.length() - 1) != '/') {
                                    operationsDisplay.setText(operationsDisplay.getText() + "+");
                                    numberClicked = false;
                                    charBracketCloseCount = 0;
                                    charBracketOpenCount = 0;
                                    dotCount = 0;
                                }
                            }
                        }
                    }
                }
                length_counter = 0;
                break;
            // Same rules as plus. A leading minus is therefore refused, and the sign button is the
            // way to negate.
            case R.id.button_minus:
                checkNumberDisplay();
                stringSpecial = operationsDisplay.getText().toString();
                if (!stringSpecial.isEmpty()) {
                    if (stringSpecial.charAt(stringSpecial.length() - 1) != '+') {
                        if (stringSpecial.charAt(stringSpecial.length() - 1) != '-') {
                            if (stringSpecial.charAt(stringSpecial.length() - 1) != '*') {
                                if (stringSpecial.charAt(stringSpecial.length() - 1) != '/') {
                                    operationsDisplay.setText(operationsDisplay.getText() + "-");
                                    numberClicked = false;
                                    charBracketCloseCount = 0;
                                    charBracketOpenCount = 0;
                                    dotCount = 0;
                                }
                            }
                        }
                    }
                }
                length_counter = 0;
                break;
            // Same as plus, but it also refuses to follow an opening bracket.
            case R.id.button_multiple:
                checkNumberDisplay();
                stringSpecial = operationsDisplay.getText().toString();
                if (!stringSpecial.isEmpty()) {
                    if (stringSpecial.charAt(stringSpecial.length() - 1) != '(') {
                        if (stringSpecial.charAt(stringSpecial.length() - 1) != '+') {
                            if (stringSpecial.charAt(stringSpecial.length() - 1) != '-') {
                                if (stringSpecial.charAt(stringSpecial.length() - 1) != '*') {
                                    if (stringSpecial.charAt(stringSpecial.length() - 1) != '/') {
                                        operationsDisplay.setText(operationsDisplay.getText() + "*");
                                        numberClicked = false;
                                        charBracketCloseCount = 0;
                                        charBracketOpenCount = 0;
                                        dotCount = 0;
                                    }
                                }
                            }
                        }
                    }
                }
                length_counter = 0;
                break;
            // Same rules as multiply.
            case R.id.button_divide:
                checkNumberDisplay();
                stringSpecial = operationsDisplay.getText().toString();
                if (!stringSpecial.isEmpty()) {
                    if (stringSpecial.charAt(stringSpecial.length() - 1) != '(') {
                        if (stringSpecial.charAt(stringSpecial.length() - 1) != '+') {
                            if (stringSpecial.charAt(stringSpecial.length() - 1) != '-') {
                                if (stringSpecial.charAt(stringSpecial.length() - 1) != '*') {
                                    if (stringSpecial.charAt(stringSpecial.length() - 1) != '/') {
                                        operationsDisplay.setText(operationsDisplay.getText() + "/");
                                        numberClicked = false;
                                        charBracketCloseCount = 0;
                                        charBracketOpenCount = 0;
                                        dotCount = 0;
                                    }
                                }
                            }
                        }
                    }
                }
                length_counter = 0;
                break;
            // Copies whatever the result line shows, including error messages such as "Invalid
            // expression".
            case R.id.displayNumber:
                clipboard = (ClipboardManager)getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                clip = ClipData.newPlainText("number",numberDisplay.getText().toString());
                clipboard.setPrimaryClip(clip);
                Toast.makeText(getContext(),"Copied result to clipboard", Toast.LENGTH_SHORT).show();
                break;
        }
    }



    /**
     * Evaluates only after a digit has been typed. It picks one of three branches by switch1: 1
     * uses a comma decimal, 2 a point, anything else uses neither. Two cases skip exp4j: more
     * closing than opening brackets gives "Invalid expression", and text containing Infinity is
     * shown as Infinity. The stored expression is the rewritten text, with points and /100.
     */
    private void doCalculate(boolean save) {
        if (numberClicked) {
            stringNumber = operationsDisplay.getText().toString();
            // Besides counting, checkBracketsNumber rebuilds stringNumber with one ")" per
            // unmatched "(". So 2*(3 is evaluated as 2*(3) = 6.
            checkBracketsNumber();
            if (charBracketCloseCount > charBracketOpenCount) {
                numberDisplay.setText("Invalid expression");
                return;
            }
            /* Converting INFINITY response to normal following the 1/0 equation results */
            if (stringNumber.contains("Infinity")) {
                numberDisplay.setText("Infinity");
                return;
            }
            /* Conversion of % Is needed to be PROPERLY interpreted from our ExpressionBuilder */
            if (SharedPreferencesUtils.getSwitch1() == 1) {
                // exp4j only reads a point as the decimal separator, so the comma form from the
                // decimal button is converted first.
                stringNumber = stringNumber.replaceAll(",", ".");
                stringNumber = stringNumber.replaceAll("%", "/100");
                try {
                    expression = new ExpressionBuilder(stringNumber).build();
                    value = expression.evaluate();
                    String numberToSave;
                    // Whole results are printed with the "#" pattern, so 15.0 shows as 15 and 1e20
                    // as all its digits rather than 1.0E20. Other results use Double.toString, so
                    // 7/2 gives 3.5, shown as 3,5 under the comma setting.
                    if (value % 1 == 0) {
                        DecimalFormat df = new DecimalFormat("#");
                        numberToSave = df.format(value).replace(",", ".");
                    } else {
                        numberToSave = Double.toString(value).replace(",", ".");
                    }
                    if (SharedPreferencesUtils.getSwitch1() == 1) {
                        numberDisplay.setText(numberToSave.replaceAll("\\.", ","));
                    } else {
                        numberDisplay.setText(numberToSave);
                    }
                    // Runs after the display is set, because it reads the number back from
                    // numberDisplay.
                    formatBigNumber();
                    if (save) {
                        // Stores the value parsed back from the text shown, before the comma swap.
                        currentOperation = SQLiteFunctions.insertNewOperation(stringNumber, Double.parseDouble(numberToSave));
                    }
                } catch (ArithmeticException e) {
                    numberDisplay.setText("Can't divide by 0");
                } catch (IllegalArgumentException e) {
                    numberDisplay.setText("Invalid expression");
                }

            } else if (SharedPreferencesUtils.getSwitch1() == 2) {
                stringNumber = stringNumber.replaceAll("%", "/100");
                try {
                    expression = new ExpressionBuilder(stringNumber).build();
                    value = expression.evaluate();
                    String numberToSave;
                    if (value % 1 == 0) {
                        DecimalFormat df = new DecimalFormat("#");
                        numberToSave = df.format(value).replace(",", ".");
                    } else {
                        numberToSave = Double.toString(value).replace(",", ".");
                    }
                    if (SharedPreferencesUtils.getSwitch1() == 1) {
                        numberDisplay.setText(numberToSave.replaceAll("\\.", ","));
                    } else {
                        numberDisplay.setText(numberToSave);
                    }
                    formatBigNumber();
                    if (save) {
                        // This branch stores the raw evaluated double instead of parsing the
                        // printed text.
                        currentOperation = SQLiteFunctions.insertNewOperation(stringNumber, value);
                    }
                } catch (ArithmeticException e) {
                    numberDisplay.setText("Can't divide by 0");
                } catch (IllegalArgumentException e) {
                    numberDisplay.setText("Invalid expression");
                }
            }else{
                stringNumber = stringNumber.replaceAll("%", "/100");
                try {
                    expression = new ExpressionBuilder(stringNumber).build();
                    // The result is kept in a local here, so value keeps its previous contents
                    // under switch1 values other than 1 and 2.
                    double result = expression.evaluate();
                    String numberToSave;
                    if (result % 1 == 0) {
                        DecimalFormat df = new DecimalFormat("#");
                        numberToSave = df.format(result).replace(",", ".");
                    } else {
                        numberToSave = Double.toString(result).replace(",", ".");
                    }
                    if (SharedPreferencesUtils.getSwitch1() == 1) {
                        numberDisplay.setText(numberToSave.replaceAll("\\.", ","));

                    } else {
                        numberDisplay.setText(numberToSave);
                    }
                    formatBigNumber();
                    if (save) {
                        currentOperation = SQLiteFunctions.insertNewOperation(stringNumber, Double.parseDouble(numberToSave));
                    }
                } catch (ArithmeticException e) {
                    numberDisplay.setText("Can't divide by 0");
                } catch (IllegalArgumentException e) {
                    numberDisplay.setText("Invalid expression");
                }
            }
        }
    }

    /**
     * Splits the shown result at the decimal separator chosen by switch1. Under switch2 4 or 5 it
     * rebuilds the integer part through ValueFormat.format with 2 or 1 as the second argument;
     * other switch2 values leave the text as it is. For example, -1234,5 under the comma setting
     * gives sign "-", integer 1234 and decimal part ",5".
     */
    private void formatBigNumber() {
        String bigNumber = numberDisplay.getText().toString();
        String numberPart = bigNumber;
        String decimalPart = "";
        if (SharedPreferencesUtils.getSwitch1() == 1) {
            if (bigNumber.contains(",")) {
                int index = bigNumber.indexOf(",");
                numberPart = bigNumber.substring(0, index);
                decimalPart = "," + bigNumber.substring(index + 1);
            }
        } else if (SharedPreferencesUtils.getSwitch1() == 2) {
            if (bigNumber.contains(".")) {
                int index = bigNumber.indexOf(".");
                numberPart = bigNumber.substring(0, index);
                decimalPart = "." + bigNumber.substring(index + 1);
            }
        }
        // The sign is put back in front by itself, since new BigInteger("-0") drops it for
        // results between -1 and 0.
        String sign = numberPart.startsWith("-") ? "-" : "";
        if (SharedPreferencesUtils.getSwitch2() == 4) {
            // A non-numeric integer part such as Infinity or NaN makes new BigInteger throw
            // NumberFormatException. doCalculate catches it as IllegalArgumentException and shows
            // "Invalid expression".
            String customFormat = sign + ValueFormat.format(new BigInteger(numberPart.substring(sign.length())), 2) + decimalPart;
            numberDisplay.setText(customFormat);
        } else if (SharedPreferencesUtils.getSwitch2() == 5) {
            String customFormat = sign + ValueFormat.format(new BigInteger(numberPart.substring(sign.length())), 1) + decimalPart;
            numberDisplay.setText(customFormat);
        }
    }

    /**
     * Continues from the last result: the result line is copied into the expression only when it
     * equals Double.toString(value) exactly. For example, 7/2 showing 3.5 under the point setting
     * matches, so pressing + gives 3.5+. A whole result shown as 15 does not match "15.0", and
     * neither does a comma result.
     */
    public void checkNumberDisplay() {
        stringSpecial = numberDisplay.getText().toString();
        if (Double.toString(value).equals(stringSpecial)) {
            operationsDisplay.setText(stringSpecial);
        }
    }

    /**
     * Counts every bracket in the expression and rebuilds stringNumber from it. When opening
     * brackets outnumber closing ones, it appends the difference as ")" characters; for example,
     * ((2+3 becomes ((2+3)) with charInExceed 2. doCalculate and the bracket button both rely on
     * these counts being fresh.
     */
    public void checkBracketsNumber() {
        stringNumber = operationsDisplay.getText().toString();
        charBracketCloseCount = 0;
        charBracketOpenCount = 0;
        charInExceed = 0;
        for (int i = 0; i < stringNumber.length(); i++) {
            if (stringNumber.charAt(i) == bracketOpen) {
                charBracketOpenCount++;
            } else if (stringNumber.charAt(i) == bracketClose) {
                charBracketCloseCount++;
            }
        }
        if (charBracketOpenCount != charBracketCloseCount && charBracketOpenCount > charBracketCloseCount) {
            charInExceed = charBracketOpenCount - charBracketCloseCount;
            for (int i = 0; i < charInExceed; i++) {
                stringNumber = stringNumber + ")";
            }
        }

    }
    /**
     * Banner view that receives a new ad request on each onCreateView.
     */
    AdView adView;

    /**
     * Registers with MainActivity only while resumed, and onPause removes it, so preference
     * changes reach this fragment only while it is in the foreground.
     */
    @Override
    public void onResume() {
        super.onResume();
        MainActivity.addListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MainActivity.removeListener(this);
    }

    /**
     * Relabels the decimal button when MainActivity reports a preference change. Values of switch1
     * other than 1 and 2 keep the current label.
     */
    @Override
    public void onSwitchChanged() {
        if (SharedPreferencesUtils.getSwitch1() == 1) {
            button_point.setText(",");
        } else if (SharedPreferencesUtils.getSwitch1() == 2) {
            button_point.setText(".");
        }
    }
}
