/*
 * Result screen of quiz 3, read from the shared QuizSession singleton rather than from intent
 * extras, so the session must still hold the finished quiz when this opens. The header shows the
 * correct count out of the session's question count, and a tap on a card starts
 * ShowDetailedResultQuiz3Activity with that card's position as the selected result.
 */
package com.wi.verkeersborden.quiz3.result

import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.adapters.ResultsAdapter
import app.quiz.QuizSession
import com.wi.utils.AppConstants
import com.wi.verkeersborden.R

/**
 * Shows how many answers of the quiz 3 session were right and its questions as cards; a tap on a
 * card opens that question's details.
 */
class ResultQuiz3Activity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_result_quiz3)
        supportActionBar?.setTitle(R.string.main_button_quiz3)

        val questions = QuizSession.instance.sessionQuestions
        // For example 3 right out of 5 questions passes 3 and 5 to the result_quiz3 format string.
        findViewById<TextView>(R.id.tv_good3).text =
            getString(R.string.result_quiz3, QuizSession.instance.countCorrect(), questions.size)

        findViewById<RecyclerView>(R.id.detail_result_list_q3).adapter =
            ResultsAdapter(this, questions) { position ->
                val intent = Intent(this, ShowDetailedResultQuiz3Activity::class.java)
                intent.putExtra(AppConstants.SELECTED_RESULT_KEY, position)
                startActivity(intent)
            }
    }
}
